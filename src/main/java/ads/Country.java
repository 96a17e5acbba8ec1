/*
 * Immutable pair of a country name and an image resource id, with value equality over both fields.
 * The hash is name.hashCode() * 31 + imageResource, since Integer.hashCode returns the int itself;
 * a name hashing to 10 with resource 5 gives 315.
 */
package ads;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Country {
    @NotNull
    public final String name;
    public final int imageResource;

    public Country(@NotNull String name, int imageResource) {
        this.name = name;
        this.imageResource = imageResource;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Country)) return false;
        Country otherCountry = (Country) other;
        if (!Intrinsics.areEqual(this.name, otherCountry.name)) return false;
        if (this.imageResource != otherCountry.imageResource) return false;

        return true;
    }

    public int hashCode() {
        return this.name.hashCode() * 31 + Integer.hashCode(this.imageResource);
    }

    @NotNull
    public String toString() {
        return "Country(name=" + this.name + ", imageResource=" + this.imageResource + ")";
    }
}
