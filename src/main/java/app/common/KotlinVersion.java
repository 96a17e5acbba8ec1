/*
 * Holds one fixed version value: every instance carries the same packed integer and prints the
 * same text, and a shared instance is built once when the class loads. Equality, hashing and
 * ordering read only the packed field, so any two instances are equal, hash alike and compare as
 * 0.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class KotlinVersion implements Comparable {
    public static final KotlinVersion CURRENT;
    public final int packedVersion = 67840;

    static {
        CURRENT = new KotlinVersion();
    }

    public KotlinVersion() {
        boolean isInRange;
        boolean isInRange2;
        // Each version component is range-checked against 0..255. The literals 1, 9 and 0 all fall
        // inside that range, so none of the three checks throws.
        isInRange = new IntRange(0, 255).contains(1);
        if (!isInRange) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.0".toString());
        }
        isInRange2 = new IntRange(0, 255).contains(9);
        if (!isInRange2) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.0".toString());
        }
        boolean isInRange3 = new IntRange(0, 255).contains(0);
        if (isInRange3) {
            return;
        }
        throw new IllegalArgumentException("Version components are out of range: 1.9.0".toString());
    }

    @Override
    public final boolean equals(Object obj) {
        KotlinVersion kotlinVersion;
        if (this == obj) {
            return true;
        }
        if (obj instanceof KotlinVersion) {
            kotlinVersion = (KotlinVersion) obj;
        } else {
            kotlinVersion = null;
        }
        if (kotlinVersion != null && this.packedVersion == kotlinVersion.packedVersion) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.packedVersion;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // An argument that is not a KotlinVersion fails this cast with ClassCastException. Null
        // passes the cast but is rejected by the next check.
        KotlinVersion kotlinVersion = (KotlinVersion) obj;
        Intrinsics.checkNotNullParameter(kotlinVersion, "other");
        int i = this.packedVersion;
        int i2 = kotlinVersion.packedVersion;
        return i - i2;
    }

    @Override
    public final String toString() {
        return "1.9.0";
    }
}
