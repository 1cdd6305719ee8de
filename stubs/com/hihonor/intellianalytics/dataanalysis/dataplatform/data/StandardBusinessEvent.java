package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Stand-in for the intelligent-analytics SDK's business event envelope sent to the data platform,
 * written to the parcel as JSON.
 */
public class StandardBusinessEvent implements Parcelable {
    private final int itemTypeId;

    private final String itemVersion;

    private final boolean allowedUpload;

    private final BusinessContent content;

    public StandardBusinessEvent(int itemTypeId, String itemVersion, boolean allowedUpload, BusinessContent content) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.allowedUpload = allowedUpload;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
