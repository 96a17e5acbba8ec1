// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a provider that gives its value.
package app.font;

public interface t0_2 {
    Object zza();
}
