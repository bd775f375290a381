/*
 * Retrofit converter factory for strings, the eight primitive types and their wrapper classes.
 * Request values of any of these types are sent as plain text through StringRequestBodyConverter.
 * Responses are split: String, float, long and short use this package's own converters, while
 * boolean, byte, char, double and int go to a newly created ScalarsConverterFactory. Returning
 * null for any other type tells Retrofit to try its next registered factory.
 */
package app.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class PrimitiveConverterFactory extends Converter.Factory {
    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are compared by identity, so a parameterized or wildcard type never matches here,
        // and both annotation arrays are ignored.
        if (type == String.class || type == boolean.class || type == Boolean.class || type == byte.class
                || type == Byte.class || type == char.class || type == Character.class || type == double.class
                || type == Double.class || type == float.class || type == Float.class || type == int.class
                || type == Integer.class || type == long.class || type == Long.class || type == short.class
                || type == Short.class) {
            return StringRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return StringConverter.INSTANCE;
        }
        if (type == Boolean.class || type == boolean.class) {
            return ScalarsConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Byte.class || type == byte.class) {
            return ScalarsConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Character.class || type == char.class) {
            return ScalarsConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Double.class || type == double.class) {
            return ScalarsConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Float.class || type == float.class) {
            return FloatConverter.INSTANCE;
        }
        // For int.class both outer tests fail and control reaches the scalars delegation at the
        // end; long.class returns LongConverter, short.class returns ShortConverter, and anything
        // else returns null.
        if (type != Integer.class && type != int.class) {
            if (type != Long.class && type != long.class) {
                if (type != Short.class && type != short.class) {
                    return null;
                }
                return ShortConverter.INSTANCE;
            }
            return LongConverter.INSTANCE;
        }
        return ScalarsConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
    }
}
