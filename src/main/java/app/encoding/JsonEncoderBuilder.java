/*
 * Collects per-class encoders and settings, then builds a DataEncoder that writes objects as JSON
 * text. The constructor registers value encoders for String, Boolean and Date. Each register call
 * removes its class from the other map, so a class sits in at most one map. Every encode call
 * builds a new JsonObjectWriter from the builder's current maps, fallback and null flag.
 */
package app.encoding;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import encoderconfig.Configurable;
import encoderconfig.Configurator;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderBuilder
        implements Configurable<JsonEncoderBuilder> {
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders =
            new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

    /**
     * Runs for an object whose class has no registered encoder; by default it throws an
     * EncodingException naming that class's canonical name.
     */
    private ObjectEncoder<Object> fallbackEncoder = throwingEncoder;

    private boolean ignoreNullValues = false;

    public JsonEncoderBuilder() {
        this.registerValueEncoder(String.class, stringEncoder);
        this.registerValueEncoder(Boolean.class, booleanEncoder);
        this.registerValueEncoder(Date.class, dateEncoder);
    }

    private static final ObjectEncoder<Object> throwingEncoder = (o, ctx) -> throwNoEncoder(o, ctx);

    private static void throwNoEncoder(Object obj, ObjectEncoderContext ctx)
            throws IOException {
        throw new EncodingException(
                "Couldn't find encoder for type "
                        + obj.getClass().getCanonicalName());
    }

    private static final ValueEncoder<String> stringEncoder = (o, ctx) -> encodeString(o, ctx);

    private static void encodeString(String obj, ValueEncoderContext ctx)
            throws IOException {
        ctx.add(obj);
    }

    private static final ValueEncoder<Boolean> booleanEncoder = (o, ctx) -> encodeBoolean(o, ctx);

    private static void encodeBoolean(Boolean obj, ValueEncoderContext ctx)
            throws IOException {
        ctx.add(obj);
    }

    private static final DateEncoder dateEncoder = new DateEncoder();

    private static final class DateEncoder implements ValueEncoder<Date> {
        private static final DateFormat dateFormat;

        static {
            // Formats in UTC with milliseconds and a literal Z, with Locale.US so the default
            // locale does not change the output; epoch millisecond 0 becomes
            // 1970-01-01T00:00:00.000Z.
            dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // Without this line the formatter would use the default time zone while still
            // appending a literal Z.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date date, ValueEncoderContext ctx) throws IOException {
            ctx.add(dateFormat.format(date));
        }
    }

    /**
     * Builds the encoder.
     *
     * @return the configured encoder
     */
    public DataEncoder build() {
        return new DataEncoder() {
            @Override
            public String encode(Object obj) {
                // Delegates to the Writer overload below; if that throws an IOException, it is
                // ignored and any text already written is returned.
                StringWriter writer = new StringWriter();
                try {
                    encode(obj, writer);
                } catch (IOException e) {
                    // Should not happen, StringWriter does not throw IOExceptions.
                }
                return writer.toString();
            }

            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // A new writer per call means no writer state carries over between calls; finish()
                // runs only if writeObject returns normally.
                JsonObjectWriter objectWriter =
                        new JsonObjectWriter(
                                writer,
                                objectEncoders,
                                valueEncoders,
                                fallbackEncoder,
                                ignoreNullValues);
                objectWriter.writeObject(obj, false);
                objectWriter.finish();
            }
        };
    }

    public JsonEncoderBuilder configure(Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    /**
     * Sets whether or not null Object values are ignored.
     *
     * @return the current {@code JsonEncoderBuilder} instance
     */
    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerObjectEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
        // Removing the type from valueEncoders means that registering String here replaces the
        // constructor's default string value encoder.
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    /**
     * Register a {@link ValueEncoder} for the given class.
     *
     * @param type        the class of the objects to be encoded
     * @param valueEncoder the encoder
     * @return the {@link JsonEncoderBuilder} builder instance for chain
     */
    public <T> JsonEncoderBuilder registerValueEncoder(
            Class<T> type, ValueEncoder<? super T> valueEncoder) {
        // Mirror of registerObjectEncoder: any object encoder for this class is dropped. The
        // constructor's three defaults are registered through this method.
        valueEncoders.put(type, valueEncoder);
        objectEncoders.remove(type);
        return this;
    }
}
