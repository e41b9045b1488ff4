package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DP SDK's draw feed (a video engine, not rebuilt): a plain page that lists the dramas of the
 * content server, one row each. It reports the request, a tap on a row as a page change and a play, the page
 * being shown or left, and its close to the listener.
 */
public class DrawWidget extends Fragment implements IDPWidget {
    public final DPWidgetDrawParams params;
    public final List<Map<String, Object>> dramas = new ArrayList<>();
    public LinearLayout page;

    public DrawWidget(DPWidgetDrawParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        load();
        return page;
    }

    /** Fetches the dramas off the main thread and shows them on it. */
    public void load() {
        if (params.listener != null) {
            params.listener.onDPRequestStart(null);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Map<String, Object>> list = toMaps(DPContentApi.skitList());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(list);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params.listener != null) {
                                params.listener.onDPRequestFail(-1, String.valueOf(e), null);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void show(List<Map<String, Object>> list) {
        dramas.clear();
        dramas.addAll(list);
        if (page != null) {
            page.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final int position = i;
                TextView row = new TextView(page.getContext());
                row.setText(list.get(i).get("title") + " · " + list.get(i).get("total"));
                row.setPadding(24, 24, 24, 24);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentDramaIndex(position);
                    }
                });
                page.addView(row);
            }
        }
        if (params.listener != null) {
            params.listener.onDPRequestSuccess(list);
        }
    }

    public static List<Map<String, Object>> toMaps(JSONArray array) throws org.json.JSONException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, item.get(key));
            }
            list.add(map);
        }
        return list;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /** Moves the feed to the drama at that position and plays it. */
    @Override
    public void setCurrentDramaIndex(int position) {
        if (position < 0 || position >= dramas.size() || params.listener == null) {
            return;
        }
        params.listener.onDPPageChange(position);
        params.listener.onDPVideoPlay(dramas.get(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (params.listener != null) {
            params.listener.onDPPageStateChanged(DPPageState.FOREGROUND);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (params.listener != null) {
            params.listener.onDPPageStateChanged(DPPageState.BACKGROUND);
        }
    }

    @Override
    public void destroy() {
        if (params.listener != null) {
            params.listener.onDPClose();
        }
    }
}
