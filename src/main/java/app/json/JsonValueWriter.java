/*
 * Serializes Java values into JSON through android.util.JsonWriter, acting both as the object
 * writer that adapters fill field by field and as a plain value writer. writeValue dispatches on
 * the runtime type: null, numbers, arrays (byte arrays as Base64 text), collections and
 * string-keyed maps come first, then registered object adapters, value adapters, enum names and
 * finally the fallback adapter. Object adapters call back into the put methods, which write a name
 * and then a value, so nesting recurses through writeValue. Most writes first call
 * checkContextValid, and once contextValid is false they throw IllegalStateException.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import app.encoding.EncodedField;
import app.encoding.EncodingException;
import app.encoding.ObjectAdapter;
import app.encoding.ObjectWriter;
import app.encoding.ValueAdapter;
import app.encoding.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link ObjectWriter} and {@link ValueWriter} that streams JSON to a {@link JsonWriter}.
 */
public final class JsonValueWriter implements ObjectWriter, ValueWriter {

    /**
     * Every output goes through this one stream, so names and values must alternate inside objects
     * as JsonWriter requires, or it throws.
     */
    public final JsonWriter writer;

    /**
     * Used only for objects that match no registered adapter and are not enums; writeValue wraps
     * its output in braces.
     */
    public final ObjectAdapter<Object> defaultAdapter;
    public final Map<Class<?>, ObjectAdapter<?>> objectAdapters;
    /**
     * Looked up by exact runtime class, after objectAdapters, so a class present in both maps is
     * encoded by its object adapter.
     */
    public final Map<Class<?>, ValueAdapter<?>> adapters;

    /**
     * When false, putField skips a null value entirely, writing neither name nor value; when true
     * it writes the name followed by null.
     */
    public final boolean serializeNulls;

    /**
     * Once this is false, every call that goes through checkContextValid throws, so the writer
     * cannot be used past that point.
     */
    public boolean contextValid = true;

    public JsonValueWriter(Writer writer,
                           HashMap<Class<?>, ObjectAdapter<?>> objectAdapters,
                           HashMap<Class<?>, ValueAdapter<?>> adapters,
                           FallbackAdapter fallbackAdapter,
                           boolean serializeNulls) {
        // The caller's Writer is wrapped here, and the maps are kept by reference, so later
        // changes to them affect lookups.
        this.writer = new JsonWriter(writer);
        this.objectAdapters = objectAdapters;
        this.adapters = adapters;
        this.defaultAdapter = fallbackAdapter;
        this.serializeNulls = serializeNulls;
    }

    @Override public ObjectWriter putBoolean(EncodedField field, boolean bool) throws IOException {
        name(field.name);
        checkContextValid();
        writer.value(bool);
        return this;
    }

    @Override public ObjectWriter putInt(EncodedField field, int i) throws IOException {
        name(field.name);
        checkContextValid();
        writer.value(i);
        return this;
    }

    @Override public ObjectWriter putLong(EncodedField field, long i) throws IOException {
        name(field.name);
        checkContextValid();
        writer.value(i);
        return this;
    }

    /**
     * Unlike the primitive put methods, this goes through putField and so honours serializeNulls.
     */
    @Override public ObjectWriter putObject(EncodedField field, Object object) throws IOException {
        putField(field.name, object);
        return this;
    }

    @Override public ValueWriter writeString(String string) throws IOException {
        checkContextValid();
        writer.value(string);
        return this;
    }

    @Override public ValueWriter writeBoolean(boolean b) throws IOException {
        checkContextValid();
        writer.value(b);
        return this;
    }

    /**
     * Returns this so calls can be chained; null is written as JSON null even when serializeNulls
     * is false, since that flag only applies to named fields.
     */
    public JsonValueWriter writeValue(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return this;
        }
        if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                checkContextValid();
                // NO_WRAP keeps the Base64 text on one line; for example the bytes 1, 2, 3 become
                // the string "AQID" rather than a JSON array.
                writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
                return this;
            }
            writer.beginArray();
            if (value instanceof int[]) {
                for (int j : (int[]) value) {
                    writer.value(j);
                }
            } else if (value instanceof long[]) {
                for (long j : (long[]) value) {
                    checkContextValid();
                    writer.value(j);
                }
            } else if (value instanceof double[]) {
                for (double j : (double[]) value) {
                    writer.value(j);
                }
            } else if (value instanceof boolean[]) {
                for (boolean j : (boolean[]) value) {
                    writer.value(j);
                }
            } else if (value instanceof Number[]) {
                // Elements recurse through writeValue, so a null element becomes JSON null instead
                // of failing on unboxing.
                for (Number j : (Number[]) value) {
                    writeValue(j);
                }
            } else {
                // Any other array is treated as Object[]; elements recurse, so nested arrays,
                // lists and maps are written at any depth.
                for (Object j : (Object[]) value) {
                    writeValue(j);
                }
            }
            writer.endArray();
        } else if (value instanceof Collection<?>) {
            writer.beginArray();
            for (Object j : (Collection<?>) value) {
                writeValue(j);
            }
            writer.endArray();
        } else if (value instanceof Map<?, ?>) {
            writer.beginObject();

            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object key = e.getKey();
                try {
                    // The cast fails for a non-String key and is turned into an EncodingException
                    // naming the key and its class; values go through putField, so null values
                    // obey serializeNulls.
                    putField((String) key, e.getValue());
                } catch (ClassCastException exception) {
                    throw new EncodingException(String.format(
                            "Only String keys are currently supported in maps, got %s of type %s instead.",
                            key,
                            key.getClass()), exception);
                }
            }
            writer.endObject();
        } else {
            Class<?> cls = value.getClass();

            @SuppressWarnings("unchecked")
            ObjectAdapter<Object> objectAdapter = (ObjectAdapter<Object>) objectAdapters.get(cls);
            if (objectAdapter != null) {
                writer.beginObject();
                // The adapter writes its fields through the put methods, inside the braces opened
                // just above.
                objectAdapter.encode(value, this);
                writer.endObject();
                return this;
            }

            @SuppressWarnings("unchecked")
            ValueAdapter<Object> valueAdapter = (ValueAdapter<Object>) adapters.get(value.getClass());
            if (valueAdapter != null) {
                // A value adapter writes a bare value with no surrounding braces, using the
                // ValueWriter methods.
                valueAdapter.encode(value, this);
                return this;
            }
            if (value instanceof Enum) {
                // An enum is written as its constant name, so a constant RED becomes the string
                // "RED".
                writeString(((Enum<?>) value).name());
            } else {
                writer.beginObject();
                defaultAdapter.encode(value, this);
                writer.endObject();
            }
        }
        return this;
    }

    public JsonValueWriter putField(String name, Object object) throws IOException {
        if (!serializeNulls) {
            // With serializeNulls false, a null object returns before name is called, so no
            // dangling name is left in the stream.
            return object == null ? this : this.name(name).writeValue(object);
        } else {
            return this.name(name).writeValue(object);
        }
    }

    private JsonValueWriter name(String name) throws IOException {
        checkContextValid();
        writer.name(name);
        return this;
    }

    public void checkContextValid() throws IOException {
        if (contextValid) {
            return;
        } else {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
