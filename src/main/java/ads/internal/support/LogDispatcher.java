/*
 * Keeps a registry of loggers as a volatile array that plant replaces with a larger copy, plus one
 * FanOutLogger that fans calls out over it. setTag and reset store a tag in each logger's
 * per-thread slot and return that fan-out logger, so a logging call can be chained on the result.
 */
package ads.internal.support;

public class LogDispatcher {

  /**
   * Starts the registry as an empty array rather than null, so loops over it run zero times before
   * any plant.
   */
  public static final Logger[] EMPTY_LOGGERS = new Logger[0];
  public static volatile Logger[] loggers = EMPTY_LOGGERS;

  public static final Logger dispatcher = new FanOutLogger();

  public static abstract class Logger {

    /**
     * Per-thread, so a tag set on one thread does not change the tag seen by another.
     */
    public final ThreadLocal<String> tag = new ThreadLocal<>();

    public abstract void debug(String message);

    public abstract void info(String message);

    public abstract void log(Object... args);

    public abstract void error(Throwable t, String message);

    public abstract void exception(Throwable t, String message);

    public abstract void warn(String message);
  }

  /**
   * Adds a logger; the array is replaced, never changed, so readers iterating the old one are safe.
   */
  public static synchronized void plant(Logger logger) {
    // Grows the array by one; with two loggers, the new array has length 3 and the new logger goes
    // at index 2.
    Logger[] planted = java.util.Arrays.copyOf(loggers, loggers.length + 1);
    planted[loggers.length] = logger;
    loggers = planted;
  }

  public static Logger reset() {
    for (Logger l : loggers) {
      // reset gives the calling thread the default literal tag on every logger.
      l.tag.set("bqt_ad_tag");
    }
    return dispatcher;
  }

  public static Logger setTag(String tag) {
    for (Logger l : loggers) {
      l.tag.set(tag);
    }
    return dispatcher;
  }
}
