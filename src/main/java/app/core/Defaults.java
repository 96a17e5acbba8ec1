package app.core;

import symbols.StatusKind;

import tasks.SuspendedTask;

public abstract class Defaults {
    /**
     * Shared zero-length array that callers can reuse instead of allocating a new one.
     */
    public static final SuspendedTask[] emptyTasks = new SuspendedTask[0];
    public static final StatusKind nullStatus = new StatusKind("NULL", 2);
}
