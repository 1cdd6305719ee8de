package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the intelligent-analytics SDK's business event as sent to the data platform: its
 * common and business fields, written to the parcel as JSON.
 */
public class BusinessEventItem implements Parcelable {
    private final Map<String, String> commonMap;

    private final Map<String, String> businessMap;

    public BusinessEventItem(Map<String, String> commonMap, Map<String, String> businessMap) {
        this.commonMap = commonMap;
        this.businessMap = businessMap;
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
