/*
 * An abstract source of random bits whose static default comes from the platform provider. The
 * nested Default singleton forwards each nextBits call to that provider's instance.
 */
package random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import platform.RandomProvider;

public abstract class RandomSource {

    public abstract int nextBits();


    /**
     * This is declared before DEFAULT, so it is resolved first when the class initializes.
     */
    private static final RandomSource defaultImpl = RandomProvider.Companion.implementation();

    public static final class Default extends RandomSource implements Serializable {

        private Default() {
        }

        public Default(DefaultConstructorMarker marker) {
            this();
        }

        /** Delegates to the platform default implementation. */
        @Override
        public int nextBits() {
            return RandomSource.getDefault().nextBits();
        }
    }

    /** Shared instance of {@link Default}. */
    public static final Default DEFAULT = new Default((DefaultConstructorMarker) null);

    /** Default implementation of [RandomSource]. */
    public static final RandomSource getDefault() {
        return defaultImpl;
    }
}
