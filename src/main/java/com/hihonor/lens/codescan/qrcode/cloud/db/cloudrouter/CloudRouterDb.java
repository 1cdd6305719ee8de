package com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import app.router.db.ZenriLin;
import app.router.db.ZenriLinDao;

import android.content.Context;

import androidx.room.Room;

import router.RouterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of the cloud routing rules (cloud_router table). Every call blocks on the database, so
 * callers run it off the main thread.
 */
public final class CloudRouterDb {
    private static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "CloudRouterDb");

    private static volatile CloudRouterDatabase database;

    private CloudRouterDb() {
    }

    private static ZenriLinDao dao(Context context) {
        if (database == null) {
            synchronized (CloudRouterDb.class) {
                if (database == null) {
                    database = Room.databaseBuilder(context.getApplicationContext(), CloudRouterDatabase.class,
                            CloudRouterDatabase.DB_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return database.zenriLinDao();
    }

    /**
     * Stores the rules; a rule with the same match string replaces the stored one.
     */
    public static void insertRouterInfos(Context context, List<RouterInfo> routerInfos) {
        if (context == null || routerInfos == null || routerInfos.isEmpty()) {
            return;
        }
        dao(context).insertAll(new ArrayList<ZenriLin>(routerInfos));
        Logger2.debugFormat(TAG, "insertRouterInfos size=%d", routerInfos.size());
    }

    public static void deleteRouterInfos(Context context, List<RouterInfo> routerInfos) {
        if (context == null || routerInfos == null || routerInfos.isEmpty()) {
            return;
        }
        dao(context).deleteAll(new ArrayList<ZenriLin>(routerInfos));
    }

    /**
     * @return every stored rule: the url rules (match type 0), then the prefix rules (type 1), the
     *     only types the rule helper stores
     */
    public static List<RouterInfo> getAllRouterInfos(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<RouterInfo> routerInfos = toRouterInfos(dao(context).findByMatchType(0));
        routerInfos.addAll(toRouterInfos(dao(context).findByMatchType(1)));
        return routerInfos;
    }

    /**
     * @return the rules stored with the rule group
     */
    public static List<RouterInfo> queryRouterInfos(Context context, String groupId) {
        return toRouterInfos(context == null ? null : dao(context).findByGroupId(groupId));
    }

    /**
     * @return the rule stored for exactly this url, or null
     */
    public static RouterInfo queryRouterInfo(Context context, String url) {
        if (context == null || url == null) {
            return null;
        }
        ZenriLin row = dao(context).findByMatchStr(url);
        return row == null ? null : RouterInfo.of(row);
    }

    private static List<RouterInfo> toRouterInfos(List<ZenriLin> rows) {
        List<RouterInfo> routerInfos = new ArrayList<>();
        if (rows != null) {
            for (ZenriLin row : rows) {
                routerInfos.add(RouterInfo.of(row));
            }
        }
        return routerInfos;
    }
}
