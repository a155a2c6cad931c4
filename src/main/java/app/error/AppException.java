/*
 * Exception that hands its message to MessageException unchanged.
 */
package app.error;

import app.common.MessageException;

public class AppException extends MessageException {

	public AppException(String message) {
		super(message);
	}
}
