/*
 * Holds the context, init options and common parameters the crash SDK started with; all three are
 * final and set once in the constructor.
 */
package insight.core.runtime;

import android.content.Context;

import crash.sdk.core.CrashConfig;
import insight.core.InitConfig;

/** What the crash SDK was started with. */
public class RuntimeContext {
    public final Context context;
    public final InitConfig config;
    public final CrashConfig.CommonParams commonParams;

    public RuntimeContext(Context context, InitConfig config, CrashConfig.CommonParams commonParams) {
        this.context = context;
        this.config = config;
        this.commonParams = commonParams;
    }
}
