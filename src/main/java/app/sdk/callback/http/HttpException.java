/*
 * A checked exception that carries an int status alongside the message and cause. NetClient uses
 * -1 when no status exists.
 */
package app.sdk.callback.http;

/**
 * A request that got no answer, or an answer with a status other than 2xx (then {@link #code} holds it).
 */
public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
