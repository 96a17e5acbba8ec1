// Stand-in for Firebase components' Component: what a component provides, needs, and the factory that builds it.
package components;

import com.google.firebase.components.ComponentFactory;

import java.util.Set;

/**
 * Unlike Firebase's Component, which is built only through its builder, this stub takes every
 * field through a public constructor.
 */
public final class ComponentSpec {
    public final String name;
    public final Set<?> providedInterfaces;
    public final Set<?> dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set<Object> publishedEvents;

    public ComponentSpec(String name, Set<?> providedInterfaces, Set<?> dependencies, int instantiation, int type,
                         ComponentFactory factory, Set<Object> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
