package com.apm.insight;

/**
 * Stand-in for the crash SDK's public crash-type enum (com.apm.insight, not served by any registry): the kinds of
 * crash the tree's reporters handle. getName() is the lower-case name used in directory names and keys.
 */
public enum CrashType {
    JAVA("java"), LAUNCH("launch"), NATIVE("native"), ANR("anr"), DART("dart"), CUSTOM_JAVA("custom_java"),
    BLOCK("block"), ENSURE("ensure");

    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
