/*
 * Supplies the Random for this RandomSource from a ValueHolder.
 */
package app.random;

import app.util.ValueHolder;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomHolder extends RandomSource {
    public final ValueHolder randomStorage = new ValueHolder(9);

    @Override
    public final Random getRandom() {
        Object obj = this.randomStorage.get();
        // Throws NullPointerException if the holder yields null. The cast assumes the holder
        // yields a java.util.Random.
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
