package app.base;

/**
 * Abstract base class for info objects.
 */
public abstract class BaseInfo {  }
