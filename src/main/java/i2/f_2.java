package i2;

/** WorkManager's work data (WorkManager is not among the build's libraries): its log tag (b). */
public final class f_2 {
    public static final String b = "WM-Data";

    private f_2() {
    }
}
