/*
 * Holds the provider authority and the base content URI that OcrResult appends its table path to.
 */
package com.hihonor.magictext.db.data;

import android.net.Uri;

public class ProviderConstant {

    public static final String MMS_AUTHORITY = "com.hihonor.mmsearch.databaseProvider";

    public static final Uri MMS_BASE_URI = Uri.parse("content://" + MMS_AUTHORITY + "/");

    private ProviderConstant() {
    }
}
