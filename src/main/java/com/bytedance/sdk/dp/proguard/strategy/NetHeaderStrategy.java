/*
 * Watches the tnc-cmd response header for commands of the form cmd@version and keeps the newest
 * accepted pair both in memory and in per-app SharedPreferences. When a newer command equals
 * 10000, it notifies the listener synchronously. The constructor reloads the stored pair, so the
 * version check still holds after a restart.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.dp.proguard.config.TncConfig;
import com.bytedance.sdk.dp.proguard.tnc.TncConfigKeys;
import com.bytedance.sdk.dp.proguard.tnc.TncLogger;

public class NetHeaderStrategy extends BaseStrategy {

    /**
     * These defaults apply when nothing is stored yet; probeVersion only grows in this class,
     * because only a strictly larger version replaces it.
     */
    private int probeCmd = 0;
    private long probeVersion = 19700101000L;

    public NetHeaderStrategy(ITNCDepend depend) {
        super(depend);
        loadProbeState();
    }

    private void loadProbeState() {
        String configKey = TncConfigKeys.buildConfigKey(depend.aid());
        SharedPreferences preferences = depend.getContext()
                .getSharedPreferences(configKey, Context.MODE_PRIVATE);
        probeCmd = preferences.getInt("tnc_probe_cmd", probeCmd);
        probeVersion = preferences.getLong("tnc_probe_version", probeVersion);
    }

    public void handleProbeResponse(TNCResponse response, TncConfig config) {
        if (response == null) {
            TncLogger.log("NetHeaderStrategy", "handleTncProbe", "response null");
            return;
        } else if (config == null) {
            TncLogger.log("NetHeaderStrategy", "handleTncProbe", "config null");
            return;
        }
        String tncCmd = response.header("tnc-cmd", null);
        TncLogger.log("NetHeaderStrategy", "handleTncProbe", "probe header", tncCmd);
        if (TextUtils.isEmpty(tncCmd)) {
            TncLogger.log("NetHeaderStrategy", "handleTncProbe", "probe header is empty");
            return;
        }
        // For example, "10000@19700101001" splits into two parts and passes the version check
        // against the default, while "7@5@9" has three parts and is only logged.
        String[] split = tncCmd.split("@");
        if (split != null && split.length == 2) {
            // If parsing fails partway, the values parsed so far are kept and the rest stay 0; a
            // version of 0 then fails the check below against the positive stored version, so the
            // malformed pair is dropped.
            int cmd = 0;
            long version = 0;
            try {
                cmd = Integer.parseInt(split[0]);
                version = Long.parseLong(split[1]);
            } catch (Throwable te) {
                TncLogger.log("NetHeaderStrategy", "handleTncProbe", "probeProto except", te);
            }
            if (version <= probeVersion) {
                return;
            }
            probeCmd = cmd;
            probeVersion = version;
            // The new pair is written before the listener is notified; apply() queues the write
            // without waiting for it to finish.
            String key = TncConfigKeys.buildConfigKey(depend.aid());
            depend.getContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit()
                    .putInt("tnc_probe_cmd", probeCmd)
                    .putLong("tnc_probe_version", probeVersion)
                    .apply();
            if (10000 == cmd) {
                TncLogger.log("NetHeaderStrategy", "handleTncProbe", "strategy trigger");
                notifyListener(true);
            }
        } else {
            TncLogger.log("NetHeaderStrategy", "handleTncProbe", "probeProto length error");
        }
    }
}
