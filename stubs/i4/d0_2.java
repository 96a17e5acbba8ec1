// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory that needs nothing (b).
package i4;

public final class d0_2 {
    public static final d0_2 b = new d0_2();
}
