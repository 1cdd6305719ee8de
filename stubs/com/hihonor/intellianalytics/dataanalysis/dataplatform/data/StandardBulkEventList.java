package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's bulk of standard events handed to the data
 * platform's event receiver, written to the parcel as JSON.
 */
public class StandardBulkEventList implements Parcelable {
    private final List<Parcelable> events;

    public StandardBulkEventList(List<Parcelable> events) {
        this.events = events;
    }

    public List<Parcelable> getEvents() {
        return events;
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
