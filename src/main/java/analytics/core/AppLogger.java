/*
 * Holds two global switches and an optional ILogger sink that the log methods use. Each method
 * first checks debug, and some also check enabled, then prefers the installed logger. Only
 * logThrowable and logError fall back to android.util.Log, and only when no logger is set and
 * enabled is true. Messages may contain {} placeholders, which formatMessage fills.
 */
package analytics.core;

import android.util.Log;

import com.bytedance.applog.ILogger;

public class AppLogger {

    /**
     * 是否允许日志输出
     */
    public static boolean enabled;

    /**
     * 是否打印调试日志
     */
    public static boolean debug;

    public static final int MAGIC_CODE;

    static {
        boolean startsHigh = ("6090690".charAt(0) >= '4');
        // The test reads a constant string, so the same one of the two values is chosen on every
        // run.
        MAGIC_CODE = startsHigh ? 16090289 : 6090690;
    }

    public static ILogger logger;

    /**
     * 延迟构建的日志消息
     */
    public interface LazyMessage {
        String buildMessage();
    }

    /**
     * Replaces each {} in order with String.valueOf of the next parameter; a surplus {} is dropped
     * and surplus parameters are ignored, e.g. "a {} b {}" with [1] gives "a 1 b ". With no
     * parameters or no {} the text comes back as is, and any exception returns msg unchanged.
     */
    public static String formatMessage(String msg, Object... params) {
        try {
            StringBuilder builder = new StringBuilder();
            if (params != null && params.length != 0 && msg.contains("{}")) {
                int imax = 0;
                for (int i = 0, jmax = msg.length(); i < jmax; i++) {
                    char cj = msg.charAt(i);
                    char ck = i < jmax - 1 ? msg.charAt(i + 1) : ' ';
                    if (cj == '{' && ck == '}') {
                        if (imax < params.length) {
                            builder.append(String.valueOf(params[imax++]));
                        }
                        // Skips the closing brace so it is not copied into the output.
                        i++;
                    } else {
                        builder.append(cj);
                    }
                }
            } else {
                builder.append(msg);
            }
            return builder.toString();
        } catch (Throwable th) {
            return msg;
        }
    }

    public static void logThrowable(final Throwable throwable) {
        if (debug) {
            if (logger != null) {
                logger.log("", throwable);
            } else if (enabled) {
                Log.e("AppLog", "", throwable);
            }
        }
    }

    public static void logDebug(final String message, final Object... params) {
        if (debug) {
            final String msg = formatMessage(message, params);
            if (logger != null) {
                logger.log(msg, null);
            }
        }
    }

    public static void logEnabled(String msg) {
        if (enabled && debug) {
            // Reads the field once, so a concurrent reset to null between the check and the call
            // cannot cause a null dereference.
            final ILogger logger = AppLogger.logger;
            if (logger == null) {
                return;
            }
            logger.log(msg, null);
        }
    }

    public static void logMessage(final String msg) {
        if (debug) {
            if (logger == null) {
                return;
            }
            logger.log(msg, null);
        }
    }

    public static void logLazy(final LazyMessage lm) {
        if (enabled && debug) {
            if (logger != null) {
                logger.log(lm.buildMessage(), null);
            } else {
                // The message is still built when no logger is set, and the result is discarded.
                lm.buildMessage();
            }
        }
    }

    public static void logFormatted(String message, Object... params) {
        if (enabled && debug) {
            final String msg = formatMessage(message, params);
            if (logger != null) {
                logger.log(msg, null);
            }
        }
    }

    public static void logDebugException(String message, Throwable throwable) {
        if (debug) {
            if (logger != null) {
                logger.log(message, throwable);
            }
        }
    }

    public static void logError(String msg, Throwable throwable) {
        if (debug) {
            if (logger != null) {
                logger.log(msg, throwable);
            } else if (enabled) {
                Log.e("AppLog", msg, throwable);
            }
        }
    }
}
