package app.webmessage;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A cascading menu popup (appcompat keeps it private): the handler that posts submenu hovers (y)
 * and the menus it shows, outermost first (A).
 */
public class j_2 {
    public final Handler y = new Handler(Looper.getMainLooper());
    public final List<i_2> A = new ArrayList<>();
}
