package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a named field together with the annotations attached to it.
 */
public final class FieldDescriptor {
    /**
     * Creates a new {@link Builder} for a field with the given {@code name}.
     *
     * @param name the name of the field
     * @return the new {@link Builder}
     */
    public static Builder builder(final String name) {
        return new FieldDescriptor.Builder(name);
    }
    /**
     * Creates a new {@link FieldDescriptor} with the given {@code name} and no {@code properties}.
     *
     * @param name the name of the field
     * @return the new {@link FieldDescriptor}
     */
    public static FieldDescriptor create(final String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    /**
     * Gets the name of the field.
     *
     * @return the name of the field
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the property registered under the given annotation type.
     *
     * @param type the annotation type of the property
     * @return the property, or {@code null} if none is registered
     */
    public <T extends Annotation> T getProperty(Class<T> type) {
        // The unchecked cast holds because Builder.addAnnotation stores each annotation under its
        // own annotationType(). A type that was never added gives null.
        return (T) properties.get(type);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FieldDescriptor)) {
            return false;
        }

        final FieldDescriptor that = (FieldDescriptor)obj;
        // Name and properties must both be non-null here and in hashCode. A builder with no
        // annotations equals create(name) because both hold empty maps.
        return this.name.equals(that.name) &&
               this.properties.equals(that.properties);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Only the annotation values are printed; their keys are their own annotation types, so
        // nothing is lost.
        return "FieldDescriptor{" +
            "name=" + name +
            ", properties=" + properties.values() +
            '}';
    }

    /** The name of the field. */
    private final String name;

    /** The properties of the field. */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(final String name, final Map<Class<?>, Object> properties) {
        this.name = name;
        // The caller hands over an unmodifiable map: either the shared empty map or a private copy
        // made in Builder.build, so later builder calls cannot change this instance.
        this.properties = properties;
    }

    public final static class Builder {
        private final String name;
        private Map<Class<?>, Object> properties = null;

        Builder(final String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            final Map<Class<?>, Object> m;
            if (properties == null) {
                m = Collections.emptyMap();
            } else {
                // Copy so that annotations added after build() do not show up in descriptors
                // already built.
                m = Collections.unmodifiableMap(new HashMap<>(properties));
            }

            return new FieldDescriptor(name, m);
        }

        /**
         * A second annotation of the same type replaces the first. A null property throws on
         * annotationType().
         */
        public <T extends Annotation> Builder addAnnotation(T property) {
            if (properties == null) {
                properties = new HashMap<>();
            }

            properties.put(property.annotationType(), property);
            return this;
        }
    }
}
