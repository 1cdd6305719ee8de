package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the intelligent-analytics SDK's specific event envelope sent to the data platform,
 * written to the parcel as JSON.
 */
public class StandardSpecificEvent implements Parcelable {
    private final int itemTypeId;

    private final String itemVersion;

    private final Map<String, String> specificMap;

    public StandardSpecificEvent(int itemTypeId, String itemVersion, SpecificEventContent content) {
        this(itemTypeId, itemVersion, content == null ? null : content.getSpecificMap());
    }

    public StandardSpecificEvent(int itemTypeId, String itemVersion, Map<String, String> specificMap) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.specificMap = specificMap;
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
