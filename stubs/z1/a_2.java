// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory that needs nothing.
package z1;

public final class a_2 {
}
