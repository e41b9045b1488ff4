/*
 * Base screen for the gold-coin pages: after standard activity setup it attaches itself to the
 * shared GoldCoinSdk instance, so any subclass that calls super.onCreate is attached too.
 */
package com.cg.sd.kl.impl.goldcoin.ui.activity;

import app.client.sdk.gold.coin.base.GoldCoinSdk;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础页面
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoldCoinSdk.getInstance().attach(this);
    }
}
