/*
 * Passes a message to ErrorFactory.create and returns its result typed as Void.
 */
package app.shared;

public abstract class ErrorHelper {

    public static final Void fail(final String message) {

        return ErrorFactory.create(message);
    }
}
