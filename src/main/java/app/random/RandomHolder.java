package app.random;

import app.util.ValueHolder;

import java.util.Random;

public final class RandomHolder extends RandomSource {
    public final ValueHolder randomStorage = new ValueHolder(9);

    @Override
    public final Random getRandom() {
        // Whatever the holder stores must be a Random, or the cast fails with ClassCastException.
        Object obj = this.randomStorage.get();
        y6.d_2.h(obj, "implStorage.get()");
        return (Random) obj;
    }
}
