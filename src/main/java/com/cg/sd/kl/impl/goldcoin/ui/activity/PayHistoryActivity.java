package com.cg.sd.kl.impl.goldcoin.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 提现历史记录页面
 */
public class PayHistoryActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The shared BaseActivity setup runs before anything this page does.
        super.onCreate(savedInstanceState);
        throw null;
    }
}
