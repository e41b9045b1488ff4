package com.ss.ttvideoengine.utils;

import android.util.Log;

import app.media.action.MediaLoadFlags;

/** Stand-in for the video engine's log: errors always, the rest while MediaLoadFlags.enabled, under its tag if set. */
public final class TTVideoEngineLog {
    private TTVideoEngineLog() {
    }

    private static String tag(String tag) {
        return MediaLoadFlags.tag == null || MediaLoadFlags.tag.isEmpty() ? tag : MediaLoadFlags.tag;
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        if (MediaLoadFlags.enabled) {
            Log.i(tag(tag), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (MediaLoadFlags.enabled) {
            Log.d(tag(tag), msg);
        }
    }
}
