package app.util.reflect;

import java.lang.reflect.Method;

import app.common.KotlinHelpers;

// Holds Throwable.addSuppressed(Throwable) when the runtime provides it, otherwise null.
public abstract class SuppressedExceptions {
    public static final Method ADD_SUPPRESSED_METHOD;

    static {
        // getMethods lists public methods, inherited ones included.
        Method[] throwableMethods = Throwable.class.getMethods();
        KotlinHelpers.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
        Method methodAddSuppressed = null;
        int i = 0;
        while (true) {
            if (i >= throwableMethods.length) {
                break;
            }
            Method method = throwableMethods[i];
            if (KotlinHelpers.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                KotlinHelpers.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                // Only the overload with exactly one parameter of type Throwable matches; other
                // arities or parameter types are passed over.
                if (KotlinHelpers.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    methodAddSuppressed = method;
                    break;
                }
            }
            i++;
        }
        // Null when nothing matched, so callers must check before invoking it.
        ADD_SUPPRESSED_METHOD = methodAddSuppressed;
        // Searches for getSuppressed; the result is not kept.
        int length = throwableMethods.length;
        for (int j = 0; j < length; j++) {
            if (KotlinHelpers.areEqual(throwableMethods[j].getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
