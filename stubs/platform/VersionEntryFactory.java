// Stand-in for Firebase's LibraryVersionComponent factory: the library's version, read from the app context.
package platform;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.RestrictedComponentContainer;

import version.VersionExtractor;

public final class VersionEntryFactory implements ComponentFactory<VersionEntry> {
    public final VersionExtractor extractor;
    public final String name;

    public VersionEntryFactory(int kind, VersionExtractor extractor, String name) {
        this.extractor = extractor;
        this.name = name;
    }

    @Override
    public VersionEntry create(ComponentContainer container) {
        // Firebase's ComponentContainer declares get itself; here the cast throws for any
        // container that is not a RestrictedComponentContainer.
        Context context = ((RestrictedComponentContainer) container).get(Context.class);
        return new VersionEntry(name, extractor.extract(context));
    }
}
