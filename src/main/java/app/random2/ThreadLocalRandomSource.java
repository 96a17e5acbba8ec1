package app.random2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.common.d_2;

public final class ThreadLocalRandomSource extends j7.a_2 {
    @Override // j7.a_2
    public final Random a() {
        // Returns the calling thread's own generator, which is not shared.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        d_2.h(current, "current()");
        return current;
    }
}
