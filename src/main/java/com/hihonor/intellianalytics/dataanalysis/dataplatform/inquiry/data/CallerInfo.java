package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who asks the data platform: the business name and business type of the caller. Built from a
 * caller id alone, the id is the business name and the type is empty.
 */
public class CallerInfo implements Parcelable {
    public static final Creator<CallerInfo> CREATOR = new Creator<CallerInfo>() {
        @Override
        public CallerInfo createFromParcel(Parcel source) {
            return new CallerInfo(source.readString(), source.readString());
        }

        @Override
        public CallerInfo[] newArray(int size) {
            return new CallerInfo[size];
        }
    };

    private final String businessName;

    private final String businessType;

    public CallerInfo(String callerId) {
        this(callerId, "");
    }

    public CallerInfo(String businessName, String businessType) {
        this.businessName = businessName;
        this.businessType = businessType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessName);
        dest.writeString(businessType);
    }
}
