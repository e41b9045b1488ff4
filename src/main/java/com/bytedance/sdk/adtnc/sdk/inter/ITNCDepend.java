/*
 * Callbacks the TNC code asks of its owner: a context, the app id and the provider.
 */
package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;

import app.tnc.provider.resolver.TncProvider;

/**
 * What the network-config (TNC) parts need from their owner: a context whose application context is
 * the Application, the app id that names the stored keys, and the store.
 */
public interface ITNCDepend {
    Context getContext();

    String aid();

    TncProvider provider();
}
