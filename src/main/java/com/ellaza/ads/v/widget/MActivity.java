package com.ellaza.ads.v.widget;

import android.app.Activity;
import android.view.Window;

public class MActivity extends Activity {

    @Override
    public Window getWindow() {
        // Always null, so callers must never assume this activity has a window.
        return null;
    }
}
