/*
 * Three constants with no fields or methods, in ordinal order SYNCHRONIZED, PUBLICATION, NONE.
 */
package app.common;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
