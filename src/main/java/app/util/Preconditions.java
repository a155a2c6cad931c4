/*
 * Static guard helpers that throw an unchecked exception when a condition or a reference fails its
 * check.
 */
package app.util;

import java.util.Objects;

public class Preconditions {
	public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs){
		if(!expression) {
			// The message is formatted only on failure, so a passing check makes no String.format
			// call.
			throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	
	public static <T> T checkNotNull(T reference) {
		return  Objects.requireNonNull(reference);
	}
	
	public static <T> T checkNotNullMessage(T reference, Object messageObject) {
		if (reference == null) {
			// String.valueOf turns a null message into the text "null".
			throw new NullPointerException(String.valueOf(messageObject));
		} else {
			return reference;
		}
	}
	
	public static void checkState(boolean expression) {
		if(!expression) {
			throw new IllegalStateException();
		}
	}
}
