/*
 * Reads the whole response body as text and parses it with Long.valueOf, so "42" gives 42L, while
 * "4.2" or empty text throws NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LongConverter implements Converter {
    public static final LongConverter INSTANCE;

    @Override
    public Object convert(Object value) throws IOException {
        return Long.valueOf(((ResponseBody) value).string());
    }

    static {
        INSTANCE = new LongConverter();
    }
}
