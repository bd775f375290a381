/*
 * Firebase value encoder that casts its context to JsonEncoderContext, checks that it is valid and
 * writes the formatted date as one JSON string value.
 */
package encoders;

import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a Date as one RFC 3339 string in UTC, e.g. "1970-01-01T00:00:00.000Z".
 */
public final class DateEncoder implements ValueEncoder {

  public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

  public DateEncoder() {
    // Set once for the shared formatter; without UTC the literal Z would label local time.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    JsonEncoderContext context = (JsonEncoderContext) ctx;
    // Checked before writing so a context that is no longer valid is not written to.
    context.checkValid();
    context.writer.value(format.format((Date) obj));
  }
}
