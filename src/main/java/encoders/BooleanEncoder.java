package encoders;

import java.io.IOException;

public final class BooleanEncoder implements r7.d_2 {

  public static final BooleanEncoder INSTANCE = new BooleanEncoder();

  @Override
  public final void a(Object obj, Object ctx) throws IOException {
    Boolean boxed = (Boolean) obj;
    r7.e_2 context = (r7.e_2) ctx;
    // Reading the static field makes sure EncoderRegistry is initialized.
    DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;
    // Unboxing throws NullPointerException on a null Boolean, so null has to be handled before
    // this encoder is reached.
    boolean value = boxed;
    JsonEncoderContext c = (JsonEncoderContext) context;
    c.checkValid();
    c.writer.value(value);
  }
}
