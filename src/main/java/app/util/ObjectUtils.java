// Equality, hash and toString helpers that AuthToken uses (equality and hash from java.util.Objects; toString as "Name{key=value}").
package app.util;

import java.util.Objects;

public final class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        // Takes the runtime class's simple name, so a subclass prints its own name; a null
        // instance throws NullPointerException.
        return new ToStringHelper(instance.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final StringBuilder builder;
        /**
         * True until the first add, so ", " goes only between pairs.
         */
        private boolean first = true;

        private ToStringHelper(String className) {
            builder = new StringBuilder(className).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            // The closing brace is added to a copy on each call and the builder is left open, so
            // add can follow toString; add("a", 1).add("b", null) gives "Name{a=1, b=null}".
            return builder.toString() + '}';
        }
    }
}
