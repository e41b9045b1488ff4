/*
 * Contract for a network speed predictor. Callers feed transfer samples or records through the
 * update overloads, switch the prediction state with a callback, and read the current or an
 * indexed speed, with a sentinel value standing for an invalid speed.
 */
package app.tnc.predictor;

import com.bytedance.vcloud.networkpredictor.ISpeedRecordOld;
import com.bytedance.vcloud.networkpredictor.SpeedPredictorResultCollection;

import java.util.ArrayList;
import java.util.Map;

public interface SpeedPredictor {
    float getCurrentSpeed();

    float getInvalidSpeed();

    float getSpeedAt(int index);

    SpeedPredictorResultCollection getResultCollection();

    ArrayList<String> getNamesForType(int type);

    SpeedPredictorResultCollection getLatestResults();

    void update(long sizeByte, long timeUs);

    void update(ISpeedRecordOld iSpeedRecordOld, Map<String, Integer> map);

    void update(String str, Map<String, Integer> map);

    void setPredictionState(int state, PredictorCallback predictorCallback);
}
