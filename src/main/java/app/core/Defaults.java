/*
 * Holds shared constants: an empty continuation array and a status built from the name NULL and
 * the number 2.
 */
package app.core;

import symbols.StatusKind;

import kotlin.coroutines.Continuation;

public abstract class Defaults {
    public static final Continuation[] emptyTasks = new Continuation[0];
    public static final StatusKind nullStatus = new StatusKind("NULL", 2);
}
