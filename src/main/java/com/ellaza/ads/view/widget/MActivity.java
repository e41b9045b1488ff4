package com.ellaza.ads.view.widget;

import android.app.Activity;
import android.view.Window;

public class MActivity extends Activity {

    @Override
    public Window getWindow() {
        return super.getWindow();
    }
}
