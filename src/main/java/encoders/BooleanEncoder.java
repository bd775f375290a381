/*
 * Writes a Boolean as a bare JSON true or false through a JsonEncoderContext's writer;
 * EncoderRegistry registers the shared INSTANCE for Boolean.class.
 */
package encoders;

import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {

  public static final BooleanEncoder INSTANCE = new BooleanEncoder();

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    Boolean boxed = (Boolean) obj;
    // Reading the static field makes sure EncoderRegistry is initialized.
    DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;
    // Unboxing throws NullPointerException when obj is null.
    boolean value = boxed;
    JsonEncoderContext context = (JsonEncoderContext) ctx;
    context.checkValid();
    context.writer.value(value);
  }
}
