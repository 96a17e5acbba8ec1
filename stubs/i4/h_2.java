// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory on the application (kind 0).
package i4;

public final class h_2 {
    public final g.a_2 application;
    public final int kind;

    public h_2(g.a_2 application, int kind) {
        this.application = application;
        this.kind = kind;
    }
}
