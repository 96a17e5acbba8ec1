// Stand-in for a Google Mobile Ads internal mediation adapter (no public name): builds no ad.
package m3;

import android.os.Bundle;

public class g_2 {
    public Object u;

    public Request z3(Object context, Object request, String format, Object listener, Object options, Bundle extras) {
        return new Request();
    }

    /** The ad that a request made: no view here. */
    public static final class Request {
        public final Wrapper U = new Wrapper();
    }

    public static final class Wrapper {
        public z5.j_2 zzb() {
            return null;
        }
    }
}
