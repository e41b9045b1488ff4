/*
 * Static helpers that share process-wide state: one named preference file, a map of LiveData
 * channels created on first use, a replaceable current user, and a two-thread pool for image
 * downloads. Preferences are read by the default's type and written by the value's type. apply is
 * called reflectively, with commit as the fallback. Each image view is tagged with its address
 * before the download, so the main-thread callback can tell whether the view still wants that
 * image.
 */
package app.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import java.io.Closeable;
import java.util.Collection;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.common.user.UserInfo;
import app.ui.main.user.EmptyUserInfo;
import com.gd.cin.dj.kbs.R;
import util.ApplyMethodHolder;
import util.ServerSettings;

/**
 * The app's small shared helpers under one name: the preference store, the string-keyed event channels, the
 * current user, the binding adapters of the list rows, and the ROM checks of the status-bar code.
 */
public class BindingAdapters {
    public static final String PREFS_NAME = "wei_duanju";

    /**
     * Accessed through getChannel's lock. Nothing here removes entries, so a channel stays for the
     * life of the process.
     */
    public static final Map<String, Channel<?>> channels = new HashMap<>();

    public static final int TAG_IMAGE_URL = R.id.start_image_url;

    /**
     * Fixed at two threads, so at most two downloads run at once and the rest wait in the queue.
     */
    public static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);

    /**
     * Starts as the logged-out EmptyUserInfo and is replaced by assignment. getUserInfo returns
     * whatever object is held at that moment.
     */
    public static UserInfo userInfo = new EmptyUserInfo();

    public static SharedPreferences prefs(Context context) {
        // Every helper goes through this one file, so all keys share a single namespace.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Reads a stored value of the default's type (Boolean, Integer, Long, Float or String). */
    public static Object readFlag(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The default fixes the type: readFlag(ctx, "k", 0) calls getInt, and 0L calls getLong. A
        // value stored under another type makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, reads as a string. A non-null default that is not a
        // String throws ClassCastException at the cast.
        return sp.getString(key, (String) defaultValue);
    }

    /** Stores a value under its own type; anything else is stored as its text. */
    public static void saveValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // String.valueOf turns null into the text "null", so saving null stores that string. A
            // Double, for example, is saved as its text.
            editor.putString(key, String.valueOf(value));
        }
        try {
            // apply is invoked through a reflective handle from ApplyMethodHolder. If that
            // invocation throws, commit writes synchronously instead.
            ApplyMethodHolder.APPLY_METHOD.invoke(editor);
        } catch (Exception e) {
            editor.commit();
        }
    }

    /** The channel of a key; the same key always gives the same channel. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> getChannel(String key, Class<T> type) {
        // The lock makes lookup and insert one step, so two threads asking for a new key get the
        // same channel.
        Channel<?> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            channels.put(key, channel);
        }
        // The type argument is never checked. Asking for an existing key with another class
        // returns the first channel under an unchecked cast.
        return (Channel<T>) channel;
    }

    public static Channel<Object> get(String key) {
        return getChannel(key, Object.class);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, matching what TextUtils.isEmpty does for text.
        return collection == null || collection.isEmpty();
    }

    /** Closes each non-null argument, ignoring errors. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Only IOException is caught. A runtime exception from close propagates and
                    // skips the remaining closeables.
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Shows the image at an address in the view: fetched off the main thread, set on it; a failure leaves the view as it is. */
    public static void loadImage(final ImageView view, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag is set before the task is queued, so the later check compares against the newest
        // request for this view.
        view.setTag(TAG_IMAGE_URL, url);
        IMAGE_LOADER.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new URL(ServerSettings.url(url)).openStream();
                    // decodeStream returns null for data it cannot decode, and the check below
                    // then leaves the view unchanged.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // view.post runs the update on the main thread, since only that thread may
                    // change a view.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled row may show another item by now.
                            if (bitmap != null && url.equals(view.getTag(TAG_IMAGE_URL))) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(in);
                }
            }
        });
    }

    /** Huawei's ROMs keep a "navigationbar_is_min" setting for a hidden navigation bar. */
    public static boolean usesNewNavBarSetting() {
        // True when either the manufacturer or the brand matches, compared ignoring case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    /** Before Android 5 those ROMs kept that setting in the System table, later in the Global one. */
    public static boolean usesSystemNavBarSetting() {
        // On such a device, for example, API 19 gives true and API 21 gives false.
        return usesNewNavBarSetting() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A string-keyed event channel: observers of a key get what is posted on it.
     */
    public static class Channel<T> extends MutableLiveData<T> {
        public void post(T value) {
            // setValue applies at once on the main thread. From other threads postValue hands the
            // value over, and of values posted before it runs only the last is delivered.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }
}
