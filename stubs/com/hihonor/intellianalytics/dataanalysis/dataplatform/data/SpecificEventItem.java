package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the intelligent-analytics SDK's specific event as sent to the data platform: its
 * fields, written to the parcel as JSON.
 */
public class SpecificEventItem implements Parcelable {
    private final Map<String, String> specificMap;

    public SpecificEventItem(Map<String, String> specificMap) {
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
