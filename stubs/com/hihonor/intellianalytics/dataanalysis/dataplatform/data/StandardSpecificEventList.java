package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's envelope of several specific events sent to the
 * data platform, written to the parcel as JSON.
 */
public class StandardSpecificEventList implements Parcelable {
    private final int itemTypeId;

    private final String itemVersion;

    private final List<SpecificEventItem> events;

    public StandardSpecificEventList(int itemTypeId, String itemVersion, List<SpecificEventItem> events) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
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
