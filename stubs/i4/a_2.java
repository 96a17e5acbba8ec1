// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory on two providers and f_2.
package i4;

import app.font.u0_2;

public final class a_2 {
    public final u0_2 h;
    public final f_2 i;
    public final u0_2 c;

    public a_2(u0_2 h, f_2 i, u0_2 c) {
        this.h = h;
        this.i = i;
        this.c = c;
    }
}
