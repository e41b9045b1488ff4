package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's id result (the SDK is not on a registry).
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
