/*
 * Receives the identifier result and forwards the OAID, VAID and AAID to the listener held by the
 * OaidHolder, logging the OAID first. Nothing is forwarded when the supplier is null or no
 * listener is set.
 */
package com.ellaza.ads.identifier;

import app.oaid.OaidCallback;
import app.oaid.OaidHolder;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.log.Logger;

/**
 * id supplier监听器
 */
public class IdSupplierListener implements IIdentifierListener {

    public final OaidHolder holder;

    public IdSupplierListener(OaidHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) return;

        String id = idSupplier.getOAID();
        // The supplier is not asked for this value; an empty string is passed on instead.
        String udid = "";
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        Logger.logFormatted("IDHLPRE", "OnSupport ID(%s)", id);
        OaidHolder.ResultListener listener = this.holder.listener;
        if (listener != null) {
            ((OaidCallback) listener).onOaidResult(id, udid, vaid, aaid);
        }
    }
}
