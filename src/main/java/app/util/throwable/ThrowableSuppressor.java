package app.util.throwable;

import java.lang.reflect.Method;

import lc.b_2;
import lc.e_2;
import uc.c_2;

public class ThrowableSuppressor
{
    public void addSuppressed(Throwable throwable,Throwable t)
    {
        try {
            c_2.f(throwable,  "cause");
            c_2.f(t,  "exception");

            Method addsuppressMethod = SuppressionSupport.addSuppressedMethod;

            // When the lookup found nothing, suppression is silently skipped.
            if (addsuppressMethod != null) {
                addsuppressMethod.invoke(throwable, new Object[] { t });
            }
        } catch (Throwable thrown) {
            // Reflection failures such as InvocationTargetException propagate unwrapped and
            // undeclared.
            throw rethrow(thrown);
        }

    }

    public e_2 createBuilder() {
        return (e_2)new b_2();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
