package app.board;

import java.util.Random;

/**
 * Holds no state, so constructing one has no lasting effect.
 */
public class RandomHolder {

	public RandomHolder() {
		// the created instance is not kept
		new Random();
	}

}
