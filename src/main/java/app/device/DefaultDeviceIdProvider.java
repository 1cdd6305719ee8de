/*
 * Answers the DeviceIdProvider queries from three fixed records, UDID, IMEI and SN, rebuilt from
 * PreferenceStore on every call. Each answer therefore reflects what is stored at that moment. A
 * record is active when its stored value is non-empty; its id is its slot (0, 1, 2) and its time
 * is always 0. The sources are the same three kinds with priorities 3, 2 and 1, so selectSource
 * picks UDID whenever it is offered. The counting, lookup and filter methods all work on these
 * rebuilt lists and keep no state of their own.
 */
package app.device;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The device-id provider of this app: the sources are the identifier kinds of DeviceIdType (UDID
 * first), and the records are the ids stored in PreferenceStore.
 */
public class DefaultDeviceIdProvider extends DeviceIdProvider {
    private static final int PRIORITY = 0;

    /**
     * The order fixes the slot ids: UDID 0, IMEI 1, SN 2. indexOfKey therefore returns the same
     * number as the record's id.
     */
    private List<IdRecord> records() {
        PreferenceStore store = StoreManager.getInstance().getPreferenceStore();
        List<IdRecord> records = new ArrayList<>();
        add(records, DeviceIdType.UDID.name(), 0, store.getStoredUdid());
        add(records, DeviceIdType.IMEI.name(), 1, store.getStoredImei());
        add(records, DeviceIdType.SN.name(), 2, store.getStoredSn());
        return records;
    }

    private static void add(List<IdRecord> records, String key, long id, String value) {
        // Time is always 0, so findRecords with any deadline of 0 or more returns all three
        // records.
        records.add(new IdRecord(key, id, 0L, value != null && !value.isEmpty()));
    }

    @Override
    public int countRecords() {
        return records().size();
    }

    @NonNull
    @Override
    public List<IdRecord> findRecords(long deadline) {
        List<IdRecord> found = new ArrayList<>();
        for (IdRecord record : records()) {
            if (record.getTime() <= deadline) {
                found.add(record);
            }
        }
        return found;
    }

    @Override
    public int countSources() {
        return listSources().size();
    }

    @NonNull
    @Override
    public List<IdSource> listSources() {
        List<IdSource> sources = new ArrayList<>();
        sources.add(new IdSource(DeviceIdType.UDID.name(), 3));
        sources.add(new IdSource(DeviceIdType.IMEI.name(), 2));
        sources.add(new IdSource(DeviceIdType.SN.name(), 1));
        return sources;
    }

    /**
     * Index of the first active record within the first countdown ones; -1 when disabled or none.
     */
    @Override
    public int pickRecord(List<IdRecord> records, int countdown, boolean enabled) {
        if (!enabled || records == null) {
            return -1;
        }
        // Only the first countdown records are scanned. With UDID empty and IMEI stored, countdown
        // 1 gives -1 and countdown 2 gives 1. A countdown of 0 or less gives -1.
        for (int i = 0; i < Math.min(countdown, records.size()); i++) {
            if (records.get(i).isActive()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int countPending() {
        // Counts records without a stored value; with only UDID stored this gives 3 - 1 = 2.
        return countRecords() - countActive();
    }

    @Override
    public int countActive() {
        return countMatching(records());
    }

    @Override
    public int countMatching(List<IdRecord> records) {
        int count = 0;
        if (records != null) {
            for (IdRecord record : records) {
                count += record.isActive() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The source with the highest priority; null when there is none.
     */
    @Override
    public SourceSelection selectSource(List<IdSource> sources, boolean synchronous) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        // Collections.max keeps the first of equal priorities. With the default sources, UDID (3)
        // wins over IMEI (2) and SN (1).
        return new SourceSelection(Collections.max(sources, Comparator.comparingInt(IdSource::getPriority)),
                synchronous);
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }

    @Override
    public int indexOfKey(String key) {
        List<IdRecord> records = records();
        for (int i = 0; i < records.size(); i++) {
            // Matches the enum name exactly, so a lower-case or null key gives -1.
            if (records.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public List<IdRecord> filterRecords(List<IdSource> sources) {
        List<IdRecord> found = new ArrayList<>();
        if (sources == null) {
            return found;
        }
        for (IdRecord record : records()) {
            // A record is added once even when several sources share its key. The result follows
            // the order of the records, not of the sources.
            for (IdSource source : sources) {
                if (source.getKey().equals(record.getKey())) {
                    found.add(record);
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public SlotRecord findSlot(long id) {
        for (IdRecord record : records()) {
            if (record.getId() == id) {
                return new SlotRecord(id, record);
            }
        }
        return null;
    }

    /**
     * True when some record is active, or when every slot is taken (fullyBooked).
     */
    @Override
    public boolean isSatisfied(List<IdRecord> records, boolean fullyBooked) {
        return fullyBooked || countMatching(records) > 0;
    }
}
