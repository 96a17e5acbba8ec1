package app.random;

import java.util.Random;

/**
 * A random source backed by a platform java.util.Random (Kotlin's AbstractPlatformRandom, internal to the stdlib).
 */
public abstract class RandomSource {
    public abstract Random getRandom();
}
