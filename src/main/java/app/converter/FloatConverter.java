/*
 * Reads the whole response body as text and parses it with Float.valueOf; text that is not a float
 * number throws NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FloatConverter implements Converter {
    public static final FloatConverter INSTANCE;

    @Override
    public Object convert(Object value) throws IOException {
        return Float.valueOf(((ResponseBody) value).string());
    }

    static {
        INSTANCE = new FloatConverter();
    }
}
