/*
 * Info item that adds no fields to the output; collect returns true without reading or writing it.
 */
package device.sysinfo;

import android.annotation.SuppressLint;

import org.json.JSONObject;

/**
 * Collects nothing; always reports success.
 */
public class HardwareIdsStub extends InfoItem {

    public HardwareIdsStub(){
        super(true, false);
    }

    @Override
    @SuppressLint("HardwareIds")
    public boolean collect(JSONObject out) {
        return true;
    }
}
