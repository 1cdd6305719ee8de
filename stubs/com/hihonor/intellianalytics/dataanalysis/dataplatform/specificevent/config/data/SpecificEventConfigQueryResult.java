package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Stand-in for the intelligent-analytics SDK's answer of the data platform to a config query:
 * a code ("2" when the config did not change), the config and its version. It travels as JSON.
 */
public class SpecificEventConfigQueryResult implements Parcelable {
    public static final Creator<SpecificEventConfigQueryResult> CREATOR =
            new Creator<SpecificEventConfigQueryResult>() {
                @Override
                public SpecificEventConfigQueryResult createFromParcel(Parcel source) {
                    return new Gson().fromJson(source.readString(), SpecificEventConfigQueryResult.class);
                }

                @Override
                public SpecificEventConfigQueryResult[] newArray(int size) {
                    return new SpecificEventConfigQueryResult[size];
                }
            };

    private String code;

    private String configVersion;

    private SpecificEventConfig specificEventConfig;

    public String getCode() {
        return code;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public SpecificEventConfig getSpecificEventConfig() {
        return specificEventConfig;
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
