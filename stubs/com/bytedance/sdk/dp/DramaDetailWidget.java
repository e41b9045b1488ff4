package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DP SDK's drama player (a video engine, not rebuilt): a plain page that shows the drama's
 * title and episode, with a button to the next episode. Moving to an episode asks the listener whether it is
 * blocked; a blocked one plays once the listener's callback says its reward arrived.
 */
public class DramaDetailWidget extends Fragment implements IDPWidget {
    public final DPWidgetDramaDetailParams params;
    public int index;
    public TextView episodeText;

    public DramaDetailWidget(DPWidgetDramaDetailParams params) {
        this.params = params;
        this.index = Math.max(1, params.drama.current);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        episodeText = new TextView(requireContext());
        page.addView(episodeText);
        Button next = new Button(requireContext());
        next.setText("Next episode");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDramaIndex(index + 1);
            }
        });
        page.addView(next);
        play(index);
        return page;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCurrentDramaIndex(final int target) {
        if (target < 1 || target > params.drama.total) {
            return;
        }
        Map<String, Object> extra = extra(target);
        if (params.listener != null && params.listener.isNeedBlock(params.drama, target, extra)) {
            params.listener.showAdIfNeeded(params.drama, new IDPDramaListener.Callback() {
                @Override
                public void onDramaRewardArrived() {
                    play(target);
                }
            }, extra);
        } else {
            play(target);
        }
    }

    public void play(int target) {
        index = target;
        if (episodeText != null) {
            episodeText.setText(params.drama.title + " " + index + "/" + params.drama.total);
        }
        if (params.listener != null) {
            params.listener.onDPPageChange(index, extra(index));
            params.listener.onDPVideoPlay(extra(index));
        }
    }

    public Map<String, Object> extra(int target) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("index", target);
        extra.put("drama_id", params.drama.id);
        return extra;
    }

    @Override
    public void destroy() {
        if (params.listener != null) {
            params.listener.onDPClose();
        }
    }
}
