/*
 * Interface with one method that receives a log message and a throwable.
 */
package com.bytedance.applog;

/** Where the SDK's own log lines go (InitConfig.setLogger); AppLogger falls back to logcat without one. */
public interface ILogger {
    void log(String msg, Throwable t);
}
