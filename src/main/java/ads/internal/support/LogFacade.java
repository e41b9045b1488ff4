/*
 * Gives code one process-wide logging entry point, created lazily with double-checked locking.
 * Each method first sets the calling thread's tag on every registered logger through
 * LogDispatcher, then loops over LogDispatcher.loggers itself. Any Exception raised while logging
 * is swallowed, so it never reaches the caller.
 */
package ads.internal.support;

import ads.internal.support.LogDispatcher.Logger;

public class LogFacade {
    /**
     * volatile lets other threads see a fully built instance after the unlocked null check.
     */
    public static volatile LogFacade instance;
    public static LogFacade getInstance() {
        if (instance == null) {
            synchronized (LogFacade.class) {
                if (instance == null) {
                    instance = new LogFacade();
                }
            }
        }
        return instance;
    }

    public void debug(String tag, String message){
        try {
            // debug uses the caller's tag; info, warn and exception reset to the default tag, and
            // error uses "logger".
            LogDispatcher.setTag(tag);
            for (Logger logger : LogDispatcher.loggers) {
                logger.debug(message);
            }
        }catch (Exception ignored){}
    }

    public void info(String tag, String message){
        try {
            LogDispatcher.reset();
            for (Logger logger : LogDispatcher.loggers) {
                // The tag and message go to log as two varargs, not to the logger's info method.
                logger.log(tag, message);
            }
        }catch (Exception ignored){}
    }

    public final String join(Object[] args){
        StringBuilder message = new StringBuilder();
        for(Object arg : args){
            // Each argument is followed by a space; {"a", 1} gives "a 1 " with a trailing space,
            // and a null argument appears as "null".
            message.append(arg).append(' ');
        }
        return message.toString();
    }

    public void error(Throwable t){
        try {
            LogDispatcher.setTag("logger");
            for (Logger logger : LogDispatcher.loggers) {
                // Passes an empty message, so the throwable carries all the detail.
                logger.error(t, "");
            }
        }catch (Exception ignored){}
    }

    public void warn(String warn){
        try {
            LogDispatcher.reset();
            for (Logger logger : LogDispatcher.loggers) {
                logger.warn(warn);
            }
        }catch (Exception ignored){}
    }

    public void exception(String warn, Throwable t){
        try {
            LogDispatcher.reset();
            for (Logger logger : LogDispatcher.loggers) {
                logger.exception(t, warn);
            }
        }catch (Exception ignored){}
    }
}
