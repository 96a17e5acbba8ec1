/*
 * Chooses the process-wide RandomSource once, in a static initializer, from the platform API
 * level.
 */
package app.random;

import android.os.Build;

public abstract class DefaultRandomHolder {
    public static final HolderInstance instance = new HolderInstance();

    static {
        RandomSource platformRandom;
        Integer num = Build.VERSION.SDK_INT;
        // API level 34 and above uses ThreadLocalRandomSource, lower levels use RandomHolder, and
        // a null value also takes the thread-local branch.
        if (num == null || num.intValue() >= 34) {
            platformRandom = new ThreadLocalRandomSource();
        } else {
            platformRandom = new RandomHolder();
        }
        defaultRandom = platformRandom;
    }
    public static final RandomSource defaultRandom;
}
