/*
 * Declares an abstract contract for counting, listing, filtering and choosing device ID records
 * and sources, and gives a static factory that returns the default implementation.
 */
package app.device;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 设备标识相关记录与来源的抽象接口，通过 create() 获取默认实现。
 */
public abstract class DeviceIdProvider {

    /**
     * Each call builds a fresh DefaultDeviceIdProvider and nothing is cached, so a caller that
     * needs one shared instance must keep it itself.
     */
    public static DeviceIdProvider create() {
        return new DefaultDeviceIdProvider();
    }

    public abstract int countRecords();

    @NonNull
    public abstract List<IdRecord> findRecords(long deadline);

    public abstract int countSources();

    @NonNull
    public abstract List<IdSource> listSources();

    public abstract int pickRecord(List<IdRecord> records, int countdown, boolean enabled);

    public abstract int countPending();

    public abstract int countActive();

    public abstract int countMatching(List<IdRecord> records);

    public abstract SourceSelection selectSource(List<IdSource> sources, boolean synchronous);

    public abstract int getPriority();

    public abstract int indexOfKey(String offset);

    @NonNull
    public abstract List<IdRecord> filterRecords(List<IdSource> sources);

    public abstract SlotRecord findSlot(long id);

    public abstract boolean isSatisfied(List<IdRecord> records, boolean fullyBooked);
}
