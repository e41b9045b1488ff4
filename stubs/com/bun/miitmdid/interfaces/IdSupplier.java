package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's id supplier: the device's OAID, VAID and AAID (null when not known).
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
