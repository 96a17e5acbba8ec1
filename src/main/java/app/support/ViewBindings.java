package app.support;

import android.view.View;
import android.view.ViewGroup;

/**
 * androidx.viewbinding's ViewBindings (not served by Maven Central): looks a view up among the
 * root's descendants, the root itself excluded; null when none has the id.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
