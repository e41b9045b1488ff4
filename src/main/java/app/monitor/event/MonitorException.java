/*
 * Checked exception that carries an integer code along with its message, which is also kept in a
 * public field.
 */
package app.monitor.event;

public class MonitorException extends Exception {

    public int code;
    public String message;

    public MonitorException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

}
