/*
 * Carries a picture height, width and version across processes as a Parcelable. All three fields
 * start at 0 until setPicSize and setVersion are called.
 */
package com.hihonor.aipluginengine.vision.visionkit.common;

import android.os.Parcel;
import android.os.Parcelable;

public class EngineInfo implements Parcelable {

    private static final String TAG = "EngineInfo";

    private int mHeigth = 0;

    private int mWidth = 0;

    private int mVersion = 0;

    public EngineInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: height, then width, then version. Changing
     * one order without the other swaps the values on the receiving side.
     */
    public EngineInfo(Parcel in) {
        mHeigth = in.readInt();
        mWidth = in.readInt();
        mVersion = in.readInt();
    }

    public static final Creator<EngineInfo> CREATOR = new Creator<EngineInfo>() {
        @Override
        public EngineInfo createFromParcel(Parcel in) {
            return new EngineInfo(in);
        }

        @Override
        public EngineInfo[] newArray(int size) {
            return new EngineInfo[size];
        }
    };

    public int getHeigth() {
        return mHeigth;
    }

    public int getVersion() {
        return mVersion;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Takes width before height, the reverse of the order used in the parcel.
     */
    public void setPicSize(int width, int height) {
        mWidth = width;
        mHeigth = height;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mHeigth);
        dest.writeInt(mWidth);
        dest.writeInt(mVersion);
    }
}
