// Picks the platform's random source for random.RandomSource: a per-thread java.util.Random (StorageRandom).
package platform;

import random.RandomSource;
import random.StorageRandom;

public final class RandomProvider {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public RandomSource implementation() {
            return new StorageRandom();
        }
    }
}
