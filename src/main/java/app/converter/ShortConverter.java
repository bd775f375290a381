/*
 * Parses the whole response body text with Short.valueOf; values outside -32768 to 32767, such as
 * "40000", throw NumberFormatException.
 */
package app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ShortConverter implements Converter {
    public static final ShortConverter INSTANCE = new ShortConverter();

    @Override
    public final Object convert(Object value) throws IOException {
        return Short.valueOf(((ResponseBody) value).string());
    }
}
