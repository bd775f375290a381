package encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {

  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    String value = (String) obj;
    ValueEncoderContext context = (ValueEncoderContext) ctx;
    // Reading the static field makes sure EncoderRegistry is initialized.
    DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;

    // The context must be a JsonEncoderContext; any other ValueEncoderContext fails this cast
    // with ClassCastException.
    JsonEncoderContext c = (JsonEncoderContext) context;
    c.checkValid();
    c.writer.value(value);
  }
}
