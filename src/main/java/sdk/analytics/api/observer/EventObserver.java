package sdk.analytics.api.observer;

import sdk.analytics.api.EventReporter;

/** An EventReporter set through setEventObserver. */
public interface EventObserver extends EventReporter {
}
