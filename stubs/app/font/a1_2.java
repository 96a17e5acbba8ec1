// Stand-in for a part of the UMP consent SDK's internal dependency graph (no public name): a provider built from the application and one provider.
package app.font;

public final class a1_2 implements u0_2 {
    public final g.a_2 application;
    public final u0_2 provider;

    public a1_2(g.a_2 application, u0_2 provider) {
        this.application = application;
        this.provider = provider;
    }
}
