package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's answer callback: whether the device supports the ids, and the ids.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
