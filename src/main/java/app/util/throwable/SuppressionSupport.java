/*
 * Finds, once at class load, the public Throwable method named addSuppressed that takes exactly
 * one Throwable parameter, and exposes it as a reflective Method. The search scans
 * Throwable.getMethods() in order and stops at the first match.
 */
package app.util.throwable;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressionSupport
{
    public static final Method addSuppressedMethod;
    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
        int count = methods.length;
        Object found = null;
        Object candidate;
        Object firstParameter;
        int j = 0;
        while (j < count)
        {
            candidate = methods[j];
            boolean matches;
            if ((Intrinsics.areEqual(((Method)candidate).getName(),  "addSuppressed")))
            {
                Class[] parameterTypes = ((Method)candidate).getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                // Any other parameter count yields a null first parameter, which never equals
                // Throwable.class, so that method is rejected.
                if (parameterTypes.length == 1) {
                    firstParameter = parameterTypes[0];
                } else {
                    firstParameter = null;
                }
                matches = Intrinsics.areEqual(firstParameter, Throwable.class);
            }
            else {
                matches = false;
            }
            if (matches)
            {
                found = candidate;
                break;
            }
            j++;
        }
        // Stays null when the loop reaches the end without a match.
        addSuppressedMethod = (Method)found;
        // getSuppressed is searched for as well, but the result is not kept
        j = 0;
        while (j < count && !Intrinsics.areEqual(methods[j].getName(),  "getSuppressed"))
        {
            j++;
        }
    }
}
