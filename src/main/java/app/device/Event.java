package app.device;

/**
 * An event as queued for sending.
 */
public class Event extends BaseEvent {
}
