// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): what a factory (v0_2) makes.
package i4;

import app.font.v0_2;

public final class n_2 {
    public final v0_2 factory;

    public n_2(v0_2 factory) {
        this.factory = factory;
    }
}
