/*
 * Opens the app-private preferences file ApplicationPreferences and takes one editor from it at
 * construction, kept for writes made through this object.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public static AppPreferences instance;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }
}
