// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory on two providers and d1_2 (kind 21).
package i;

import app.font.d1_2;
import app.font.u0_2;

public final class c_2 {
    public final u0_2 c;
    public final d1_2 k;
    public final u0_2 f;
    public final int kind;

    public c_2(u0_2 c, d1_2 k, u0_2 f, int kind) {
        this.c = c;
        this.k = k;
        this.f = f;
        this.kind = kind;
    }
}
