/*
 * Resolves one device identifier, tagged with its type, from a chain of sources. resolve() first
 * returns a cached UDID or IMEI from subclass hooks, then an OS-supplied ID, and otherwise uses
 * one of two flag-driven strategies, chosen by whether an app config string is present. The IMEI,
 * UDID and SN getters lazily fill the shared preference store, so each source is asked again only
 * while its stored value stays empty.
 */
package app.device;

import sysinfo.SystemIds;

import android.text.TextUtils;

public abstract class DeviceIdResolver {

    public final boolean hasConfig() {
        return !TextUtils.isEmpty(AppConfig.getConfig());
    }

    public final String getImei() {
        PreferenceStore store = StoreManager.getInstance().getPreferenceStore();
        // If the system gives an empty IMEI, the store stays empty and the next call asks the
        // system again.
        if (TextUtils.isEmpty(store.getStoredImei())) {
            store.setStoredImei(SystemIds.getImei());
        }
        return store.getStoredImei();
    }

    public final String getUdid() {
        PreferenceStore store = StoreManager.getInstance().getPreferenceStore();
        if (TextUtils.isEmpty(store.getStoredUdid())) {
            store.setStoredUdid(UdidGenerator.generate());
        }
        return store.getStoredUdid();
    }

    public final String getSn() {
        PreferenceStore store = StoreManager.getInstance().getPreferenceStore();
        if (TextUtils.isEmpty(store.getStoredSn())) {
            store.setStoredSn(SystemIds.getSerialNumber());
        }
        return store.getStoredSn();
    }

    public final DeviceIdResult resolvePrioritized(int flags) {
        String imei = "";
        // 只要有任一标志位，就先尝试 UDID
        if (flags != 0) {
            imei = getUdid();
            if (!TextUtils.isEmpty(imei)) {
                return new DeviceIdResult(DeviceIdType.UDID, imei);
            }
        }
        if ((flags & 2) != 0) {
            imei = getImei();
            if (!TextUtils.isEmpty(imei)) {
                return new DeviceIdResult(DeviceIdType.IMEI, imei);
            }
        }
        // SN is returned even when it is empty, so flags 1 with no UDID and no SN reports type SN,
        // not EMPTY.
        if ((flags & 1) != 0) {
            imei = getSn();
            return new DeviceIdResult(DeviceIdType.SN, imei);
        }
        // Earlier steps return any nonempty value, so the value here is always empty or null.
        return new DeviceIdResult(DeviceIdType.EMPTY, imei);
    }

    /**
     * Stored UDIDs are not read here; when bits 4 and 1 are both set, for example flags 5, a UDID
     * is derived from the SN even if the SN is empty.
     */
    public final DeviceIdResult resolveFlagged(int flags) {
        String raw = "";
        // 位 4 与位 1 同时置位时，由 SN 派生 UDID
        if ((flags & 4) != 0 && (flags & 1) != 0) {
            return new DeviceIdResult(DeviceIdType.UDID, deriveUdid(getSn()));
        }
        if ((flags & 1) != 0) {
            raw = getSn();
            if (!TextUtils.isEmpty(raw)) {
                return new DeviceIdResult(DeviceIdType.SN, raw);
            }
        }
        if ((flags & 2) != 0) {
            raw = getImei();
            return new DeviceIdResult(DeviceIdType.IMEI, raw);
        }
        return new DeviceIdResult(DeviceIdType.EMPTY, raw);
    }

    /**
     * hasConfig decides both how a nonempty OS ID is typed, as a raw SN or a derived UDID, and
     * which flag strategy runs.
     */
    public DeviceIdResult resolve() {
        String fromOs;
        String cachedUdid = getCachedUdid();
        if (!TextUtils.isEmpty(cachedUdid)) {
            return new DeviceIdResult(DeviceIdType.UDID, cachedUdid);
        }
        String cachedImei = getCachedImei();
        if (!TextUtils.isEmpty(cachedImei)) {
            return new DeviceIdResult(DeviceIdType.IMEI, cachedImei);
        }
        boolean hasConfig = hasConfig();
        String raw = getOsId();
        if (!TextUtils.isEmpty(raw)) {
            if (hasConfig) {
                return new DeviceIdResult(DeviceIdType.SN, raw);
            }
            fromOs = deriveUdid(raw);
            return new DeviceIdResult(DeviceIdType.UDID, fromOs);
        }
        int flags = getSelectionFlags();
        if (hasConfig) {
            return resolvePrioritized(flags);
        }
        return resolveFlagged(flags);
    }

    public abstract String getCachedUdid();

    public abstract String getCachedImei();

    /**
     * 仅在缓存的 UDID 与 IMEI 均为空时由 resolve() 调用。
     */
    public abstract String getOsId();

    public abstract int getSelectionFlags();

    public abstract String deriveUdid(String raw);
}
