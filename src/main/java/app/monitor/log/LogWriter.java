package app.monitor.log;

/**
 * @description: log 上报入口 使用者
 */
public interface LogWriter {

    /**
     * Returns true only when the log was queued. A rejected or empty log gives false.
     */
    boolean write(String log);
}
