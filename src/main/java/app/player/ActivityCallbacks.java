/*
 * Callback contract that mirrors an Activity's lifecycle, state saving and restoring, touch, key,
 * window focus, new intent, back, configuration change, activity result and measure hooks, plus a
 * JSON event and a setter for the Activity itself; no call order is enforced by the interface.
 */
package app.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.json.JSONObject;

public interface ActivityCallbacks {

    void onCreate(final Bundle savedInstanceState);

    void onStop();

    void onPause();

    void onResume();

    void onStart();

    void onDestroy();

    void onSaveInstanceState(final Bundle outState);

    void onRestoreState(final Bundle outState);

    boolean onTouchEvent(final MotionEvent event);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean onKeyDown(final int keyCode, final KeyEvent event);

    boolean onKeyUp(final int keyCode, final KeyEvent event);

    void onWindowFocusChanged(final boolean hasFocus);

    void onNewIntent(final Intent intent);

    boolean onBackPressed();

    void onConfigurationChanged(final Configuration newConfig);

    void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    /**
     * Both parameters are packed MeasureSpec values, as in View.onMeasure.
     */
    void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec);

    boolean dispatchTouchEvent(final MotionEvent ev);

    boolean dispatchKeyEvent(final KeyEvent event);

    void onJsonEvent(final JSONObject jsonObject);

    void setActivity(final Activity activity);
}
