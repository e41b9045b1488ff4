/*
 * Runs a full-screen ad page that reports its lifecycle to the static adListener. It reports show
 * when created, click on the content text, completion when the countdown reaches zero, and close
 * when the close button is tapped. The countdown length comes from GoldCoinSdk's adSeconds and is
 * driven by an AdMockCountdownTimer that lowers a shared counter on each tick. The back key is
 * swallowed, so the close button is the way out.
 */
package com.cg.sd.kl.impl.goldcoin.ad;

import app.res.ids.ViewIds;
import app.res.ids.LayoutIds;
import app.client.sdk.gold.coin.base.GoldCoinSdk;
import lib.sdk.gold.base.common.core.ad.AdCallback;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class AdMockActivity extends AppCompatActivity {

    public ImageView closeButton;

    /**
     * Static and read in onCreate without a check, so it must be assigned before the activity
     * starts; every instance shares it.
     */
    public static AdCallback adListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gold_activity_ad_mock);

        closeButton = findViewById(ViewIds.ic_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                adListener.onAdClosed();
            }
        });

        TextView adContentView = findViewById(ViewIds.tv_video_content);
        adContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "点击了广告!", Toast.LENGTH_LONG).show();
                adListener.onAdClicked();
            }
        });

        adListener.onAdShow();
        TextView countDown = findViewById(ViewIds.video_count);
        // The first tick comes at once, so the count starts one above the seconds shown.
        int seconds = GoldCoinSdk.getInstance().adSeconds;
        // Example: adSeconds 5 gives a 6000 ms timer and a counter of 6; ticks take it to 5, 4, 3,
        // 2, 1, and the tick that reaches 0 completes the ad.
        AdMockCountdownTimer timer = new AdMockCountdownTimer(this, (seconds + 1) * 1000L);
        timer.countdownText = countDown;
        timer.remainingSeconds = new AtomicInteger(seconds + 1);
        countDown.setText(seconds + "S");
        timer.start();
    }

    @Override
    public void onBackPressed() {
        // 禁用系统返回键
    }

    /**
     * Drives the on-screen count from remainingSeconds rather than millisUntilFinished;
     * countdownText and remainingSeconds must be set before start().
     */
    public class AdCountdownTimer extends CountDownTimer {

        public TextView countdownText;
        public AtomicInteger remainingSeconds;

        protected AdCountdownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = remainingSeconds.decrementAndGet();
            // At zero the timer is cancelled so no further ticks arrive, completion is reported,
            // and the close button is shown; the cast needs this to be an AdMockCountdownTimer, as
            // created in onCreate.
            if (seconds <= 0) {
                AdMockCountdownTimer timer = (AdMockCountdownTimer) this;
                cancel();
                adListener.onAdCompleted();
                timer.activity.closeButton.setVisibility(View.VISIBLE);
            } else {
                countdownText.setText(seconds + "S");
            }
        }

        /**
         * Completion is reported from onTick when the counter reaches zero, not here.
         */
        @Override
        public void onFinish() {
            // 倒计时结束
        }
    }
}
