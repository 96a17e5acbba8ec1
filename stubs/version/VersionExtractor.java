// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor: reads a library's version from the app context.
package version;

import android.content.Context;

public interface VersionExtractor {
    String extract(Context context);
}
