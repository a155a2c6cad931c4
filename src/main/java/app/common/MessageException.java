// Unchecked exception that carries only a message; base of app.error.AppException.
package app.common;

public class MessageException extends RuntimeException {

    public MessageException(String message) {
        super(message);
    }
}
