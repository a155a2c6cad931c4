// Per-thread java.util.Random for StorageRandom: each thread gets its own instance on first use.
package random;

import java.util.Random;

final class RandomHolder extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
