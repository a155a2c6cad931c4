package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class StorageRandom extends RandomBase {

    private final RandomHolder storage = new RandomHolder();

    @Override
    public Random getRandom() {
        Object obj = storage.get();
        // The stored value is checked for null before the cast, so an empty holder fails here
        // instead of returning null.
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
