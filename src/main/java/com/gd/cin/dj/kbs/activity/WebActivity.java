/*
 * Shows a titled web page in a WebView. start() packs a title and a URL into the launching intent,
 * and initView() reads them back, sets the title, loads the URL and configures the WebView; the
 * back button closes the screen.
 */
package com.gd.cin.dj.kbs.activity;

import app.databinding.DetailBindingBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.gd.cin.dj.kbs.R;
import com.qy.shortapp.base.BaseActivity;
import com.qy.shortapp.base.BaseViewModel;

public class WebActivity extends BaseActivity<DetailBindingBase, BaseViewModel> implements View.OnClickListener {
    /**
     * Both values travel as intent extras under the keys "title" and "url", which initView reads
     * back; either may be null.
     */
    public static void start(Context context, String title, String url){
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        if (getIntent() != null){
            Bundle extras = getIntent().getExtras();
            String title = extras.getString("title");
            // A null or empty title keeps the layout's own title text, and a null or empty URL
            // loads nothing.
            if (!TextUtils.isEmpty(title))
                binding.titleText.setText(title);
            String url = extras.getString("url");
            if (!TextUtils.isEmpty(url)){
                binding.webView.loadUrl(url);
            }
        }

        // onClick finishes the activity whatever view was clicked, so the back button simply
        // closes the page.
        binding.backButton.setOnClickListener(this::onClick);

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        binding.webView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.a7;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
