package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's envelope of several business events sent to the
 * data platform, written to the parcel as JSON.
 */
public class StandardBusinessEventList implements Parcelable {
    private final int itemTypeId;

    private final String itemVersion;

    private final boolean allowedUpload;

    private final List<BusinessEventItem> events;

    public StandardBusinessEventList(int itemTypeId, String itemVersion, boolean allowedUpload,
            List<BusinessEventItem> events) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.allowedUpload = allowedUpload;
        this.events = events;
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
