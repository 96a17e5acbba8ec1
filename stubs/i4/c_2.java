// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): the component, with its providers in the order they are built (a to l).
package i4;

import app.font.a1_2;
import app.font.d1_2;
import app.font.u0_2;

public final class c_2 {
    public c_2 a;
    public g.a_2 b;
    public u0_2 c;
    public u0_2 d;
    public s2.f_2 e;
    public u0_2 f;
    public a1_2 g;
    public u0_2 h;
    public f_2 i;
    public a_2 j;
    public d1_2 k;
    public u0_2 l;

    public c_2(int unused) {
    }
}
