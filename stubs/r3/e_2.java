// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): m() checks that a factory is there.
package r3;

import java.util.Objects;

public final class e_2 {
    private e_2() {
    }

    public static void m(Object factory) {
        Objects.requireNonNull(factory);
    }
}
