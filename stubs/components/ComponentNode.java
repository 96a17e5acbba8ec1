// Stand-in for Firebase components' CycleDetector node: a component with the nodes it depends on and those depending on it.
package components;

import java.util.HashSet;

public final class ComponentNode {
    public final ComponentSpec component;
    public final HashSet<ComponentNode> dependencies = new HashSet<>();
    public final HashSet<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(ComponentSpec component) {
        this.component = component;
    }
}
