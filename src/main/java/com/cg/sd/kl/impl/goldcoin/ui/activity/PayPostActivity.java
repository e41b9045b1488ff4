package com.cg.sd.kl.impl.goldcoin.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 提现提交信息页面
 */
public class PayPostActivity extends BaseActivity {
    /**
     * Kept non-negative, because startActivityForResult returns no result for a negative request
     * code.
     */
    public static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The shared BaseActivity setup runs before anything this page does.
        super.onCreate(savedInstanceState);
        throw null;
    }
}
