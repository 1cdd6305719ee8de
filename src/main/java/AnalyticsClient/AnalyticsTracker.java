package AnalyticsClient;

import analytics.EventBuilder;

/**
 * Starts analytics events: newEvent gives a builder that collects the event's fields and
 * reports them.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /**
     * Starts an event.
     *
     * @param event the event; its constant name is the recorded event name
     * @return builder of the event
     */
    public static EventBuilder newEvent(Enum<?> event) {
        return new EventBuilder(event.name());
    }
}
