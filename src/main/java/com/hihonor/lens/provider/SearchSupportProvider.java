/*
 * Answers two capability queries through ContentProvider.call(). The first asks whether a shortcut
 * result with the magic text title can be searched, which is read from a system property. The
 * second asks whether a document scan component reports support. Both paths use mContext, which
 * onCreate stores, so they rely on onCreate having run first. Results come back as booleans under
 * IS_SUPPORT or result, and unmatched methods or arguments get null.
 */
package com.hihonor.lens.provider;

import logging.Logger2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.lens.R;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanDetect;

import java.util.Optional;

public class SearchSupportProvider extends ContentProvider {

    private static final String TAG = "SearchSupportProvider";
    private static final String KEY_IS_SUPPORT = "IS_SUPPORT";
    private static final String METHOD_CHECK_SHORT_CUT_RESULT_IS_SUPPORT_TO_SEARCH = "checkResIsSupportToSearch";
    private static final String METHOD_LOCAL_SERVICE_SUPPORT_DOC_SCAN = "local_service_support_doc_scan";
    private static final String KEY_RESULT = "result";
    /**
     * Application context captured in onCreate, used for the title string lookup and for the doc
     * scan support check.
     */
    public Context mContext;

    @Override
    public boolean onCreate() {
        mContext = getContext().getApplicationContext();
        return false;
    }

    @Nullable
    @Override
    public Bundle call(
            @NonNull String method,
            @Nullable String arg,
            @Nullable Bundle extras) {
        // An empty method or arg is logged as the text null so the log line always shows both
        // fields.
        Logger2.info(TAG, "call method: "
                + (TextUtils.isEmpty(method) ? " null" : method) + ", arg: "
                + (TextUtils.isEmpty(arg) ? " null" : arg));
        // Dispatch matches the exact method name. Any other name returns null rather than an empty
        // Bundle.
        switch (method) {
            case METHOD_CHECK_SHORT_CUT_RESULT_IS_SUPPORT_TO_SEARCH:
                return checkSupportToSearch(method, arg, extras);
            case METHOD_LOCAL_SERVICE_SUPPORT_DOC_SCAN:
                Bundle isSupport = new Bundle();
                // Uses the first registered doc scan component. When none is registered the answer
                // is false instead of null.
                Optional<IDocScanDetect> docScanDetector = CompManager.getFirstComp(IDocScanDetect.class);
                if (docScanDetector.isPresent()) {
                    IDocScanDetect docScanDetect = docScanDetector.get();
                    boolean checkSupport = docScanDetect.checkSupport(this.mContext);
                    Logger2.info(TAG, method + " : " + checkSupport);
                    isSupport.putBoolean(KEY_RESULT, checkSupport);
                } else {
                    isSupport.putBoolean(KEY_RESULT, false);
                }
                return isSupport;
            default:
                return null;

        }
    }

    /**
     * Only an arg equal to the localized magic text title gets a Bundle holding IS_SUPPORT. Any
     * other arg, including null, returns null. Because the title comes from resources, the arg
     * must match the text of the current locale.
     */
    public Bundle checkSupportToSearch(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Logger2.info(TAG, "checkResIsSupportToSearch : " + arg);
        Bundle bundle = new Bundle();
        if (TextUtils.equals(arg, mContext.getString(R.string.magic_text_title_name))) {
            bundle.putBoolean(KEY_IS_SUPPORT, isMagicTextSupported());
            return bundle;
        }
        return null;
    }

    public final boolean isMagicTextSupported() {
        // The capability comes from a system property and defaults to false when the property is
        // unset.
        boolean isSupported = SystemPropertiesEx.getBoolean("msc.honorlens.magictext_capability", false);
        Logger2.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        return isSupported;
    }


    @Nullable
    @Override
    public Cursor query(
            @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Only call() carries data; these table stubs return null or 0.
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
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(
            @NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
