package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class StorageRandom extends RandomBase {

    private final RandomHolder storage = new RandomHolder();

    @Override
    public Random getRandom() {
        Random random = storage.get();
        // The stored value is checked for null, so an empty holder fails here
        // instead of returning null.
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return random;
    }
}
