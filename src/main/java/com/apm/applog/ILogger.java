/*
 * Interface that receives each log message the SDK emits, together with a throwable.
 */
package com.apm.applog;

/**
 * Where the SDK's log lines go once AppLogger.init hands one in.
 */
public interface ILogger {
    void log(String msg, Throwable t);
}
