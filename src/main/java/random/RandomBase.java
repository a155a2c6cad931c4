// Random source drawing its bits from a java.util.Random that the subclass supplies.
package random;

import java.util.Random;

public abstract class RandomBase extends RandomSource {

    public abstract Random getRandom();

    @Override
    public int nextBits() {
        return getRandom().nextInt();
    }
}
