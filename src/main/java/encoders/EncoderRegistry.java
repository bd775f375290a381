/*
 * Keeps two tables keyed by Class, one of object encoders and one of value encoders, which
 * JsonEncoderContext looks up by a value's exact runtime class; each table accepts a given class
 * at most once and never replaces an entry.
 */
package encoders;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry {

  public static final DateEncoder DATE_ENCODER = new DateEncoder();

  public final HashMap valueEncoders = new HashMap<>();
  public final HashMap objectEncoders = new HashMap<>();

  /**
   * Every new registry already holds String, Boolean and Date in valueEncoders, so registering
   * any of these classes again throws.
   */
  public EncoderRegistry() {
    registerValueEncoder(String.class, StringEncoder.INSTANCE);
    registerValueEncoder(Boolean.class, BooleanEncoder.INSTANCE);
    registerValueEncoder(Date.class, DATE_ENCODER);
  }

  public final void registerEncoder(Class<?> cls, ObjectEncoder objectEncoder) {
    // The duplicate check covers only this table, so the same class can sit in both;
    // JsonEncoderContext then uses the object encoder.
    if (objectEncoders.containsKey(cls)) {
      throw new IllegalArgumentException("Encoder already registered for " + cls.getName());
    }
    objectEncoders.put(cls, objectEncoder);
  }

  public final void registerValueEncoder(Class<?> cls, ValueEncoder encoder) {
    if (valueEncoders.containsKey(cls)) {
      throw new IllegalArgumentException("Encoder already registered for " + cls.getName());
    }
    valueEncoders.put(cls, encoder);
  }
}
