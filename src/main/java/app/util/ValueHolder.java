package app.util;

import java.util.Random;

/**
 * A per-thread value; the kind that the tree builds (9) holds the thread's own java.util.Random.
 */
public final class ValueHolder extends ThreadLocal<Object> {
    public ValueHolder(int kind) {
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
