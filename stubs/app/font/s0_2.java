// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): keeps a factory as a provider built once.
package app.font;

public final class s0_2 implements u0_2 {
    public final Object factory;

    private s0_2(Object factory) {
        this.factory = factory;
    }

    public static u0_2 a(Object factory) {
        return new s0_2(factory);
    }
}
