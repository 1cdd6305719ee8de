package com.hihonor.lens.provider;

import LensLogger.LogTagBuilder;
import logging.Logger2;
import modepage.ModePageRegistry;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;

import java.util.ArrayList;

/**
 * Tells other apps (vision/detector/VisionServiceDetector) which mode pages this app offers:
 * content://com.hihonor.lens.provider.LensSupportProvider/home. A page is supported when a mode page
 * of that simple name is registered for the home and, if its mode names vision engine APIs, all of
 * them report support.
 */
public class LensSupportProvider extends ContentProvider {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "LensSupportProvider");

    private static final String METHOD_SINGLE_PAGE = "inquireSinglePage";

    private static final String METHOD_MULTI_PAGES = "inquireMultiPages";

    private static final String KEY_QUERY_URI = "queryUri";

    private static final String KEY_PAGE_NAME = "pageName";

    private static final String KEY_SUPPORT_PAGES = "supportPages";

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * inquireSinglePage answers a Bundle with one boolean keyed by the page name of the query uri
     * ("queryUri" extra, parameter pageName); inquireMultiPages answers the supported page names
     * under "supportPages". Other methods return null.
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Logger2.info(TAG, "call method: " + method);
        if (METHOD_SINGLE_PAGE.equals(method)) {
            String pageName = getPageName(extras);
            if (TextUtils.isEmpty(pageName)) {
                Logger2.warn(TAG, "inquireSinglePage without page name");
                return null;
            }
            Bundle result = new Bundle();
            result.putBoolean(pageName, getSupportPages().contains(pageName));
            return result;
        }
        if (METHOD_MULTI_PAGES.equals(method)) {
            Bundle result = new Bundle();
            result.putStringArrayList(KEY_SUPPORT_PAGES, getSupportPages());
            return result;
        }
        return null;
    }

    @Nullable
    private static String getPageName(@Nullable Bundle extras) {
        if (extras == null) {
            return null;
        }
        String queryUri = extras.getString(KEY_QUERY_URI);
        if (TextUtils.isEmpty(queryUri)) {
            return null;
        }
        return Uri.parse(queryUri).getQueryParameter(KEY_PAGE_NAME);
    }

    /**
     * The simple names of the registered home mode pages whose vision APIs are available.
     */
    private ArrayList<String> getSupportPages() {
        ArrayList<String> pages = new ArrayList<>();
        for (Class<?> pageClass : ModePageRegistry.getPages(HomePage.class)) {
            String name = pageClass.getSimpleName();
            if (isAvailable(name) && !pages.contains(name)) {
                pages.add(name);
            }
        }
        return pages;
    }

    private boolean isAvailable(String pageName) {
        for (HomePage.ModeDescriptor descriptor : ModePageInfo.MODE_PAGE_ORDER) {
            if (TextUtils.equals(descriptor.pageName, pageName) && descriptor.apiNames != null) {
                return descriptor.isAvailable(getContext());
            }
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
