/*
 * Holds one public listener slot whose ResultListener type declares no methods.
 */
package app.oaid;

public class OaidHolder {

    public interface ResultListener {
    }

    public ResultListener listener;
}
