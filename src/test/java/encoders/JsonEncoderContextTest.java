/*
 * Checks that JsonEncoderContext, given the object and value encoders gathered by an
 * EncoderRegistry, writes a registered object as one flat JSON object. The fields appear in the
 * order the encoder adds them, and a Date is written as an ISO 8601 UTC string.
 */
package encoders;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.encoders.ObjectEncoder;

import java.io.StringWriter;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonEncoderContextTest {

    static final class Work {
        String name = "cat.png";
        int width = 640;
        boolean saved = true;
        Date taken = new Date(0);
    }

    @Test
    public void writesAnObjectsFieldsAsJson() throws Exception {
        EncoderRegistry registry = new EncoderRegistry();
        // The encoder receives the context as the ObjectEncoderContext interface, hence the cast.
        // encodeField and putInt return the context, so the calls chain.
        registry.registerEncoder(Work.class, (ObjectEncoder<Work>) (work, ctx) -> ((JsonEncoderContext) ctx)
                .encodeField(work.name, "name").putInt(work.width, "width")
                .encodeField(work.saved, "saved").encodeField(work.taken, "taken"));
        StringWriter out = new StringWriter();

        // flush pushes any buffered output into the StringWriter before the test reads it. new
        // Date(0) is the epoch, so it appears as 1970-01-01T00:00:00.000Z.
        new JsonEncoderContext(out, registry.objectEncoders, registry.valueEncoders).encode(new Work()).writer.flush();

        assertEquals("{\"name\":\"cat.png\",\"width\":640,\"saved\":true,\"taken\":\"1970-01-01T00:00:00.000Z\"}", out.toString());
    }
}
