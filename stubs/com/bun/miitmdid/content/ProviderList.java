package com.bun.miitmdid.content;

/**
 * Stand-in for the MSA OAID SDK's list of device makers it has an id provider for (ordinal 0: none). The names
 * are this stand-in's own; only the count (16) is given by the code that indexes them.
 */
public final class ProviderList {
    public enum DEVICE_PROVIDER {
        UNSUPPORTED, MAKER_1, MAKER_2, MAKER_3, MAKER_4, MAKER_5, MAKER_6, MAKER_7, MAKER_8, MAKER_9, MAKER_10,
        MAKER_11, MAKER_12, MAKER_13, MAKER_14, MAKER_15
    }
}
