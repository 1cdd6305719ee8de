package app.device;

/**
 * The source picked to read an id from, and whether it is read synchronously.
 */
public class SourceSelection {
    private final IdSource source;
    private final boolean synchronous;

    public SourceSelection(IdSource source, boolean synchronous) {
        this.source = source;
        this.synchronous = synchronous;
    }

    public IdSource getSource() {
        return source;
    }

    public boolean isSynchronous() {
        return synchronous;
    }
}
