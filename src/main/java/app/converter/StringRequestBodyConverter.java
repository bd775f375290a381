/*
 * Turns any value into a plain-text request body through String.valueOf, so 42 becomes "42", true
 * becomes "true" and null becomes "null".
 */
package app.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class StringRequestBodyConverter implements Converter {
    public static final StringRequestBodyConverter INSTANCE = new StringRequestBodyConverter();
    public static final MediaType PLAIN_TEXT_TYPE;

    @Override
    public final Object convert(Object value) {
        String string = String.valueOf(value);
        return RequestBody.create(PLAIN_TEXT_TYPE, string);
    }

    static {
        // The UTF-8 charset in this media type makes RequestBody.create encode the string as
        // UTF-8.
        PLAIN_TEXT_TYPE = MediaType.parse("text/plain; charset=UTF-8");
    }
}
