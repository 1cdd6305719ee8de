/*
 * Resolves an app uid to its package name through the package manager and keeps the result in a
 * shared static LRU cache, so repeat lookups skip the system call. The one entry point is
 * synchronized, so the check-then-put and the in-place refresh of a stale snapshot cannot
 * interleave between threads.
 */
package com.hihonor.mcs.intelligence.vision.utils.uid;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.mcs.intelligence.vision.utils.ConcurrentLruCache;

/**
 * to get uid cache
 */
public class UidCache {
    private static final String TAG = "UidCache";

    /**
     * Keyed by uid, it only ever holds non-empty names, because empty lookups return before any
     * put.
     */
    private static final ConcurrentLruCache<Integer, UidSnapshot> LRU_CACHE = new ConcurrentLruCache<>();

    private UidCache() {
    }

    /**
     * get package name by user id
     *
     * @param context context
     * @param uid userId
     * @return String
     */
    public static synchronized String getPackageNameByUserId(Context context, int uid) {
        RunLog.d(TAG, "uid is " + uid);
        UidSnapshot uidSnapshot = LRU_CACHE.get(uid);
        String packageName;
        if (uidSnapshot == null) {
            packageName = context.getPackageManager().getNameForUid(uid);
            if (TextUtils.isEmpty(packageName)) {
                RunLog.e(TAG, "packageName is empty!");
                printDebugLog(uid, packageName);
                // Nothing is cached here, so the next call for this uid asks the package manager
                // again.
                return "";
            }
            uidSnapshot = new UidSnapshot(packageName);
            LRU_CACHE.put(uid, uidSnapshot);
            printDebugLog(uid, packageName);
            return packageName;
        }
        // A stale entry is refreshed in place when a name is found, and its twelve-hour window
        // restarts from now.
        if (!uidSnapshot.isValid()) {
            packageName = context.getPackageManager().getNameForUid(uid);
            RunLog.d(TAG, "packageName is invalidate!");
            if (TextUtils.isEmpty(packageName)) {
                printDebugLog(uid, packageName);
                // The stale snapshot stays in the cache unchanged, so the next call for this uid
                // retries the lookup.
                return "";
            }
            uidSnapshot.setPackageName(packageName);
            uidSnapshot.updateRecordTime();
            printDebugLog(uid, packageName);
            return packageName;
        }
        // On a fresh hit the log shows an empty name, even though the cached name is returned.
        printDebugLog(uid, "");
        return uidSnapshot.getPackageName();
    }

    /**
     * Each debug line also carries the cache's string form.
     */
    private static void printDebugLog(int uid, String packageName) {
        RunLog.d(TAG, "the uid is " + uid + " packageName: " + packageName
                + " cache: " + LRU_CACHE.getCache());
    }
}
