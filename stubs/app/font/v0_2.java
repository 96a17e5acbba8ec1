// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory.
package app.font;

public interface v0_2 {
}
