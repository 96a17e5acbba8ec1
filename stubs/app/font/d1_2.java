// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): the provider that all the others feed.
package app.font;

public final class d1_2 {
    public final Object[] parts;

    public d1_2(g.a_2 application, u0_2 d, u0_2 c, u0_2 f, u0_2 g, i4.a_2 j, u0_2 h) {
        this.parts = new Object[]{application, d, c, f, g, j, h};
    }
}
