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
 * title and episode, with controls to pause or play, go to the previous or next episode, and finish the episode.
 * Before it moves to an episode it asks the listener isNeedBlock (a blocked episode is not played) and then
 * showAdIfNeeded; the episode plays once the listener's callback says its reward arrived.
 */
public class DramaDetailWidget extends Fragment implements IDPWidget {
    public final DPWidgetDramaDetailParams params;
    public int index;
    public boolean paused;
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
        episodeText.setId(android.R.id.text1);
        page.addView(episodeText);
        final Button pause = control(page, android.R.id.toggle, "Pause");
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = !paused;
                pause.setText(paused ? "Play" : "Pause");
                if (params.listener == null) {
                    return;
                }
                if (paused) {
                    params.listener.onDPVideoPause(extra(index));
                } else {
                    params.listener.onDPVideoContinue(extra(index));
                }
            }
        });
        control(page, android.R.id.button1, "Previous episode").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDramaIndex(index - 1);
            }
        });
        control(page, android.R.id.button2, "Next episode").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDramaIndex(index + 1);
            }
        });
        control(page, android.R.id.button3, "Finish episode").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.listener != null) {
                    params.listener.onDPVideoCompletion(extra(index));
                }
                setCurrentDramaIndex(index + 1);
            }
        });
        play(index);
        return page;
    }

    private Button control(LinearLayout page, int id, String label) {
        Button button = new Button(requireContext());
        button.setId(id);
        button.setText(label);
        page.addView(button);
        return button;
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
        if (params.listener == null) {
            play(target);
        } else if (!params.listener.isNeedBlock(params.drama, target, extra)) {
            params.listener.showAdIfNeeded(params.drama, new IDPDramaListener.Callback() {
                @Override
                public void onDramaRewardArrived() {
                    play(target);
                }
            }, extra);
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

    /** The page closes with its screen. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        if (params.listener != null) {
            params.listener.onDPClose();
        }
    }
}
