// Stand-in for Google Mobile Ads' internal flag reader (no public name): every flag reads as its default.
package c3;

import com.google.android.gms.internal.ads.oi;

public final class q_2 {
    public static final q_2 d = new q_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(oi flag) {
            return flag.value;
        }
    }
}
