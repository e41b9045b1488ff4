/*
 * A WebView with JavaScript turned on that shows load progress in a thin bar child and reports
 * when a page is done. The chrome client feeds each progress value into the bar and hides the bar
 * at 100; the view client calls the finish listener when a page finishes. The listener can be set
 * after construction, because it is only read when the event arrives.
 */
package com.ellaza.ads.view.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

/**
 * The landing page's WebView with the red ProgressView load bar along its top; tells its
 * OnFinishListener when a page has finished loading.
 */
public class ProgressWebView extends WebView {
    public final ProgressView progressView;
    public OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public ProgressWebView(Context context) {
        super(context);
        progressView = new ProgressView(context);
        // The bar sits at the top-left, full width and 8 pixels high. It uses AbsoluteLayout
        // params, the layout type WebView takes for its children.
        addView(progressView, new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.progress = newProgress;
                // For example, 45 keeps the bar visible and 100 sets it GONE; invalidate then
                // redraws it with the new value.
                progressView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressView.invalidate();
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // With no listener set, the finish event is dropped.
                if (onFinishListener != null)
                    onFinishListener.onFinish();
            }
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }
}
