package com.bun.miitmdid.core;

import com.bun.miitmdid.content.ProviderList;

/**
 * Maps device provider ordinals to switch case labels.
 */
public class MainMdidSdk$1 {
    /**
     * Indexed by DEVICE_PROVIDER ordinal, and the value is the switch case label. A value of 0
     * means that ordinal has no case of its own.
     */
    public static final int[] $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER;

    static {
        // The result is discarded. The call only makes sure the enum class is initialized before
        // the table is filled.
        ProviderList.DEVICE_PROVIDER.values();
        // The size of 16 covers ordinals 0 to 15. Ordinal 0 is never assigned, so it stays 0. An
        // ordinal of 16 or more would throw ArrayIndexOutOfBoundsException.
        $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER = new int[16];
        try {
            // Labels follow case order, not ordinal order. For example, ordinal 2 gets label 1 and
            // ordinal 13 gets label 2.
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[12] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[8] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[15] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
