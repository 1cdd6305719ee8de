package app.device;

/**
 * A record found in a slot by id.
 */
public class SlotRecord {
    private final long id;
    private final IdRecord record;

    public SlotRecord(long id, IdRecord record) {
        this.id = id;
        this.record = record;
    }

    public long getId() {
        return id;
    }

    public IdRecord getRecord() {
        return record;
    }
}
