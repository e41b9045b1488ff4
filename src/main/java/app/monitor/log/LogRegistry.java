/*
 * Static thread-safe maps that hold log writers and log senders by name, shared across the whole
 * process.
 */
package app.monitor.log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description: log 注册存储
 */
public class LogRegistry {
    public static final ConcurrentHashMap<String, LogWriter> writers = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, LogSender> senders = new ConcurrentHashMap<>();

}
