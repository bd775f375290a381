package encoders;

import java.io.IOException;

public final class StringEncoder implements r7.d_2 {

  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public final void a(Object obj, Object ctx) throws IOException {
    String value = (String) obj;
    r7.e_2 context = (r7.e_2) ctx;
    // Reading the static field makes sure EncoderRegistry is initialized.
    DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;

    // The context must be a JsonEncoderContext; any other r7.e_2 implementation fails this cast
    // with ClassCastException.
    JsonEncoderContext c = (JsonEncoderContext) context;
    c.checkValid();
    c.writer.value(value);
  }
}
