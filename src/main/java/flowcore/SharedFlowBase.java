package flowcore;

import app.core.Defaults;

/**
 * Base of the shared and state flows; it shares the flows' constants (nullStatus, emptyTasks).
 */
public abstract class SharedFlowBase extends Defaults {
}
