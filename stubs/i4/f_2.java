// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a factory on the application and one provider.
package i4;

import app.font.u0_2;

public final class f_2 {
    public final g.a_2 application;
    public final u0_2 provider;

    public f_2(g.a_2 application, u0_2 provider) {
        this.application = application;
        this.provider = provider;
    }
}
