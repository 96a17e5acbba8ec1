// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a provider kept once built.
package app.font;

public interface u0_2 {
}
