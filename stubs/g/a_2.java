// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): the application instance.
package g;

import android.app.Application;

public final class a_2 {
    public final Application application;

    public a_2(Application application) {
        this.application = application;
    }
}
