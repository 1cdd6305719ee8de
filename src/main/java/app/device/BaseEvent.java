package app.device;

/**
 * An analytics event: its id, content and the time it happened (epoch millis as text).
 */
public class BaseEvent {
    private String eventId;
    private String content;
    private String time;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
