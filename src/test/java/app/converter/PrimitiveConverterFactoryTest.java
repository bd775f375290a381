/*
 * Tests a converter factory for scalar types in both directions, calling it without a Retrofit
 * instance.
 */
package app.converter;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

public class PrimitiveConverterFactoryTest {

    private final PrimitiveConverterFactory factory = new PrimitiveConverterFactory();
    private final Annotation[] none = new Annotation[0];

    @Test
    public void convertsBodiesToScalarsAndScalarsToPlainText() throws Exception {
        // Primitive and boxed targets are both covered; assertEquals compares boxed values, so int
        // must come back as an Integer and Float as a Float.
        assertEquals(42, factory.responseBodyConverter(int.class, none, null).convert(ResponseBody.create(null, "42")));
        assertEquals(1.5f, factory.responseBodyConverter(Float.class, none, null).convert(ResponseBody.create(null, "1.5")));

        RequestBody body = (RequestBody) factory.requestBodyConverter(Long.class, none, none, null).convert(7L);
        Buffer sent = new Buffer();
        body.writeTo(sent);
        // The request side sends the value's text as plain UTF-8 text.
        assertEquals("text/plain; charset=UTF-8", String.valueOf(body.contentType()));
        assertEquals("7", sent.readUtf8());
    }
}
