// Stand-in for Firebase components' Dependency: the type a component needs, how many (kind 2 = a set) and how (injection 0 = directly).
package components;

public final class Dependency {
    public final QualifiedType qualifiedType;
    public final int kind;
    public final int injection;

    public Dependency(QualifiedType qualifiedType, int kind, int injection) {
        this.qualifiedType = qualifiedType;
        this.kind = kind;
        this.injection = injection;
    }

    public static Dependency required(Class<?> type) {
        return new Dependency(QualifiedType.of(type), 1, 0);
    }
}
