package app.monitor.log;

/**
 * @description: log 上报方法 实现方
 */
public interface LogSender {
    /**
     * LogReporter treats a null result or a status of zero or less as a network failure and backs
     * off.
     */
    LogResponse sendLog(String url, byte[] log);
}
