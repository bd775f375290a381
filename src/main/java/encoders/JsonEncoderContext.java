/*
 * Turns Java values into JSON text on a Writer by recursing through encode, which picks a branch
 * from the value's runtime type: null, numbers, arrays, collections, maps and enums are handled
 * inline, and other classes go to encoders from the two shared maps. Registered encoders receive
 * this same context, so BooleanEncoder and StringEncoder call checkValid and write to its writer
 * directly. JsonWriter's order must hold: a name only inside an open object, followed by exactly
 * one value.
 */
package encoders;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.Encoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonEncoderContext implements ObjectEncoderContext, ValueEncoderContext {

    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    /**
     * Starts true; while false, checkValid throws IllegalStateException and every write that
     * checks it fails.
     */
    public boolean appendNext = true;

    /**
     * The maps are kept by reference, so encoders registered in them later are still found by
     * encode.
     */
    public JsonEncoderContext(Writer out, HashMap objectEncoders, HashMap valueEncoders) {
        writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    /**
     * Writes one name and int pair into the currently open object and returns this for chaining;
     * the value comes before the name in the parameters.
     */
    public final JsonEncoderContext putInt(int value, String name) throws IOException {
        checkValid();
        writer.name(name);
        checkValid();
        writer.value(value);
        return this;
    }

    public final JsonEncoderContext putLong(long value, String name) throws IOException {
        checkValid();
        writer.name(name);
        checkValid();
        writer.value(value);
        return this;
    }

    public final void checkValid() {
        if (!appendNext) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * Writes the name, then the value through encode, so a field can hold any type encode
     * supports; null becomes JSON null.
     */
    public final JsonEncoderContext encodeField(Object value, String name) throws EncodingException, IOException {
        checkValid();
        writer.name(name);
        if (value == null) {
            writer.nullValue();
            return this;
        } else {
            return encode(value);
        }
    }

    /**
     * Branch order decides which rule wins: a Number never reaches a registered encoder, and an
     * object encoder is tried before a value encoder for the same class.
     */
    @SuppressWarnings("unchecked")
    public final JsonEncoderContext encode(Object value) throws EncodingException, IOException {
        if (value == null) {
            writer.nullValue();
            return this;
        } else if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }
        int i = 0;
        if (value.getClass().isArray()) {
            // A byte array becomes one Base64 string without line breaks, e.g. {1, 2, 3} is
            // written as "AQID", rather than a JSON array of numbers.
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkValid();
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            writer.beginArray();
            if (value instanceof int[]) {
                int[] ints = (int[]) value;
                int length = ints.length;
                while (i < length) {
                    writer.value(ints[i]);
                    i++;
                }
            } else if (value instanceof long[]) {
                long[] longs = (long[]) value;
                int length = longs.length;
                while (i < length) {
                    checkValid();
                    writer.value(longs[i]);
                    i++;
                }
            } else if (value instanceof double[]) {
                double[] doubles = (double[]) value;
                int length = doubles.length;
                while (i < length) {
                    writer.value(doubles[i]);
                    i++;
                }
            } else if (value instanceof boolean[]) {
                boolean[] booleans = (boolean[]) value;
                int length = booleans.length;
                while (i < length) {
                    writer.value(booleans[i]);
                    i++;
                }
            } else if (value instanceof Number[]) {
                // Elements go back through encode, so a null element is written as null and the
                // rest hit the Number branch.
                Number[] numbers = (Number[]) value;
                int length = numbers.length;
                while (i < length) {
                    encode(numbers[i]);
                    i++;
                }
            } else {
                // Other reference arrays such as String[] are cast to Object[] and each element is
                // encoded recursively, so an int[][] nests one JSON array per row.
                Object[] objects = (Object[]) value;
                int length = objects.length;
                while (i < length) {
                    encode(objects[i]);
                    i++;
                }
            }
            writer.endArray();
            return this;
        } else if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            writer.beginArray();
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                encode(it.next());
            }
            writer.endArray();
            return this;
        } else if (value instanceof Map) {
            Map map = (Map) value;
            writer.beginObject();
            // Each entry is written as a field of one JSON object; a key that is not a String
            // fails the cast and is rethrown as EncodingException naming the key and its class.
            for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            writer.endObject();
            return this;
        } else {
            // Lookup uses the exact class, so a subclass of a registered class is not matched; the
            // object encoder's output lands between the braces opened and closed here.
            ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                writer.beginObject();
                objectEncoder.encode(value, this);
                writer.endObject();
                return this;
            }
            Encoder valueEncoder = (ValueEncoder) valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(value, this);
                return this;
            } else if (!(value instanceof Enum)) {
                StringBuilder sb = new StringBuilder("Couldn't find encoder for type ");
                sb.append(value.getClass().getCanonicalName());
                throw new EncodingException(sb.toString());
            } else {
                String name = ((Enum) value).name();
                checkValid();
                writer.value(name);
                return this;
            }
        }
    }
}
