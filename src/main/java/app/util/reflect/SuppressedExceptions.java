/*
 * Looks up Throwable's public addSuppressed method by reflection, once, when the class is
 * initialised. Callers can then test ADD_SUPPRESSED_METHOD for null before invoking it.
 */
package app.util.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

// Holds Throwable.addSuppressed(Throwable) when the runtime provides it, otherwise null.
public abstract class SuppressedExceptions {
    public static final Method ADD_SUPPRESSED_METHOD;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
        Method methodAddSuppressed = null;
        int i = 0;
        while (true) {
            if (i >= throwableMethods.length) {
                break;
            }
            Method method = throwableMethods[i];
            // A method qualifies only if it is named addSuppressed and takes exactly one parameter
            // of type Throwable. The scan stops at the first match.
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                if (Intrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    methodAddSuppressed = method;
                    break;
                }
            }
            i++;
        }
        // Assigned once. It stays null if no method matched, as on runtimes whose Throwable has no
        // addSuppressed.
        ADD_SUPPRESSED_METHOD = methodAddSuppressed;
        // Searches for getSuppressed; the result is not kept.
        int length = throwableMethods.length;
        for (int j = 0; j < length; j++) {
            if (Intrinsics.areEqual(throwableMethods[j].getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
