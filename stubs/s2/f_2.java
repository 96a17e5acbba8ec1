// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): the component's factory (kind 15).
package s2;

import app.font.v0_2;

public final class f_2 implements v0_2 {
    public final i4.c_2 component;
    public final int kind;

    public f_2(i4.c_2 component, int kind) {
        this.component = component;
        this.kind = kind;
    }
}
