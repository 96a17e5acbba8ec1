// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory that needs nothing (b).
package i4;

public final class a0_2 {
    public static final a0_2 b = new a0_2();
}
