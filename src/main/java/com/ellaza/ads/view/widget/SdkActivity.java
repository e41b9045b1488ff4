/*
 * Shows a URL full-screen in a ProgressWebView, with a close button in the top-right corner that
 * starts hidden. onCreate builds the views, wires the page-finish listener and the close
 * countdown, and then loads the URL; the button finishes the activity once showCloseButton reveals
 * it. onDestroy cancels the countdown and destroys the WebView, so neither outlives the activity.
 */
package com.ellaza.ads.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.view.timer.CloseCountdownTimer;
import ads.view.timer.CloseListenerAdapter;
import ads.view.timer.WebViewCloseListener;

/**
 * The ad SDK's landing page: opens an ad's URL in a ProgressWebView. The close button shows when
 * the page has loaded or the close countdown runs out, whichever comes first.
 */
public class SdkActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final long CLOSE_DELAY_MS = 5000;

    public TextView closeButton;
    public CountDownTimer splashTimer;
    public ProgressWebView webView;

    /**
     * A non-Activity context, such as the application context, has no task to start into, so
     * Android requires FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, SdkActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new ProgressWebView(this);
        root.addView(webView);
        closeButton = new TextView(this);
        closeButton.setVisibility(View.GONE);
        closeButton.setPadding(24, 12, 24, 12);
        closeButton.setOnClickListener(v -> finish());
        root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        webView.setOnFinishListener(new WebViewCloseListener(this));
        // The countdown runs CLOSE_DELAY_MS (5000 ms) and ticks every 1000 ms. The started timer
        // is kept in splashTimer so onDestroy can cancel it.
        splashTimer = new CloseCountdownTimer(new CloseListenerAdapter(this), CLOSE_DELAY_MS, 1000).start();
        // The URL loads last, after the finish listener is in place, so an early onPageFinished
        // still reaches it.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (splashTimer != null)
            splashTimer.cancel();
        webView.destroy();
        super.onDestroy();
    }
}
