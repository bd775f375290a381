/*
 * Returns the whole response body as a String, read by ResponseBody.string, which consumes the
 * body and closes it.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringConverter implements Converter {
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public final Object convert(Object value) throws IOException {
        return ((ResponseBody) value).string();
    }
}
