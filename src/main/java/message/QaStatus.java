package message;

/**
 * State of a dialogue message: "PARTIAL" while text is still streaming in, "FINAL" once complete;
 * a mergeable message replaces the previous message of its kind until that one is final.
 */
public class QaStatus {
    private final String type;

    private final boolean mergeable;

    public QaStatus(String type, boolean mergeable) {
        this.type = type;
        this.mergeable = mergeable;
    }

    public String getType() {
        return type;
    }

    /**
     * Same as {@link #getType()}: the status as the dialogue list reads it.
     *
     * @return "PARTIAL" or "FINAL"
     */
    public String getText() {
        return type;
    }

    public boolean isMergeable() {
        return mergeable;
    }
}
