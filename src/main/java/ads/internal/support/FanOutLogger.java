/*
 * Forwards each logging call to every Logger registered in LogDispatcher.loggers, in the order
 * they were planted. Each method reads the array reference once and iterates over that snapshot,
 * since plant swaps in a new array instead of editing the old one. A logger planted during a call
 * only receives later calls. With no loggers registered, every call does nothing.
 */
package ads.internal.support;

import ads.internal.support.LogDispatcher.Logger;

public final class FanOutLogger extends Logger {

    @Override
    public void error(Throwable t, String message) {
        // Copy by value.
        Logger[] loggersCopy = LogDispatcher.loggers;
        // An exception from one logger ends the loop and reaches the caller, so the loggers after
        // it miss the message.
        for (Logger logger : loggersCopy) {
            logger.error(t, message);
        }
    }

    @Override
    public void debug(String message) {
        // Copy by value.
        Logger[] loggersCopy = LogDispatcher.loggers;
        for (Logger logger : loggersCopy) {
            logger.debug(message);
        }
    }

    @Override
    public void log(Object... args) {
        // Copy by value.
        Logger[] loggersCopy = LogDispatcher.loggers;
        for (Logger logger : loggersCopy) {
            // args is handed on as the same array, so each logger gets the original arguments.
            logger.log(args);
        }
    }

    @Override
    public void info(String message) {
        // Copy by value.
        Logger[] loggersCopy = LogDispatcher.loggers;
        for (Logger logger : loggersCopy) {
            logger.info(message);
        }
    }

    @Override
    public void warn(String message) {
        // Copy by value.
        Logger[] loggersCopy = LogDispatcher.loggers;
        for (Logger logger : loggersCopy) {
            logger.warn(message);
        }
    }

    @Override
    public void exception(Throwable t, String message) {
        // Copy by value.
        Logger[] loggersCopy = LogDispatcher.loggers;
        for (Logger logger : loggersCopy) {
            logger.exception(t, message);
        }
    }
}
