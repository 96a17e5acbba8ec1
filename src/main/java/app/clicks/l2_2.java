package app.clicks;

/** A listener of two int events (a, j) and an int-and-fraction event (k); AdsDelegate ignores all three. */
public interface l2_2 {
    void a(int i);

    void j(int i);

    void k(int i, float f);
}
