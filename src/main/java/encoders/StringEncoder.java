package encoders;

import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {

  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    String value = (String) obj;
    // Reading the static field makes sure EncoderRegistry is initialized.
    DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;

    // The context must be a JsonEncoderContext; any other context fails this cast with
    // ClassCastException.
    JsonEncoderContext context = (JsonEncoderContext) ctx;
    context.checkValid();
    context.writer.value(value);
  }
}
