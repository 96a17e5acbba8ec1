/*
 * Gives every new instance a random UUID string; equals and hashCode depend on that id alone, so
 * two separately constructed placeholders differ in practice even though they hold no other state.
 */
package ads;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdViewPlaceholder {
    @NotNull
    public final String id;

    public AdViewPlaceholder() {
        String id = UUID.randomUUID().toString();
        this.id = id;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof AdViewPlaceholder)) return false;
        if (!Intrinsics.areEqual(this.id, ((AdViewPlaceholder)other).id)) return false;
        return true;
    }

    public int hashCode() {
        return this.id.hashCode();
    }

    @NotNull
    public String toString() {
        return "AdViewPlaceholder(id=" + this.id + ")";
    }
}
