/*
 * Builds a lookup table once, at class load, that turns a provider enum ordinal into the case
 * label a switch elsewhere reads. The static block first forces the enum to initialize, then
 * allocates sixteen slots and fills fifteen of them with the labels 1 to 15, each label used
 * exactly once. A switch reading this table therefore never sees two ordinals share a label, and
 * any ordinal left unfilled falls to the default branch through its value of 0.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.content.ProviderList;

/**
 * Maps device provider ordinals to switch case labels.
 */
public class MainMdidSdkSwitchMap {
    /**
     * Indexed by DEVICE_PROVIDER ordinal, and the value is the switch case label. A value of 0
     * means that ordinal has no case of its own.
     */
    public static final int[] CASE_LABELS;

    static {
        // The result is discarded. The call only makes sure the enum class is initialized before
        // the table is filled.
        ProviderList.DEVICE_PROVIDER.values();
        // The size of 16 covers ordinals 0 to 15. Ordinal 0 is never assigned, so it stays 0. An
        // ordinal of 16 or more would throw ArrayIndexOutOfBoundsException.
        CASE_LABELS = new int[16];
        // Each store sits in its own try block. If one of them throws NoSuchFieldError, that slot
        // stays 0 and the stores after it still run.
        try {
            // Labels follow case order, not ordinal order. For example, ordinal 2 gets label 1 and
            // ordinal 13 gets label 2.
            CASE_LABELS[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 1 gets label 4, after ordinals 2, 13 and 3, so the label records a position
            // in the case order and not the ordinal itself.
            CASE_LABELS[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[12] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[8] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 14 and 15 are filled last with labels 14 and 15, the only places besides 10
            // to 12 where ordinal and label sit close together.
            CASE_LABELS[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_LABELS[15] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
