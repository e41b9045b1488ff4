/*
 * Reads and writes an app's stored config string through the dependency's provider, under the key
 * tnc_config_ plus the app id. Both methods lock on the class and catch every Exception, so the
 * caller sees no exception: a failed read returns "" and a failed write is lost without notice.
 */
package com.bytedance.sdk.dp.proguard.tnc;

import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

import java.util.LinkedHashMap;
import java.util.Map;

 /**
 * TNC配置读写类
 */
public class TncConfigStore {

    /**
     * 读取TNC配置
     *
     * @param dataType 配置类型
     * @return TNC配置
     */
    public static synchronized String getConfig(ITNCDepend tncDepend, int dataType) {
        Object result = null;
        try {
            result = "";
            // 1: TNC配置数据
            if (dataType == 1) {
                // Stored under "tnc_config_" plus the app id.
                result = tncDepend.provider().getString(tncDepend.getContext(),
                        "tnc_config_" + tncDepend.aid(), "");
            }
        } catch (Exception ignored) {
        }
        // A null from the provider fails the instanceof check and also becomes "".
        return result instanceof String ? (String) result : "";
    }

    /**
     * 保存TNC配置
     *
     * @param dataType 配置类型
     * @param config       要存储的配置
     */
    public static synchronized void saveConfig(ITNCDepend tncDepend, int dataType, String config) {
        try {
            Map<String, Object> writeMap = new LinkedHashMap<>();
            if (dataType == 1) {
                writeMap.put("tnc_config_" + tncDepend.aid(), config);
            }

            // Any dataType other than 1 still calls saveMap, with an empty map.
            if (tncDepend.provider() != null) {
                tncDepend.provider().saveMap(tncDepend.getContext(), writeMap);
            }
        } catch (Exception ignored) {
        }
    }
}
