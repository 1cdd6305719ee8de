/*
 * Carries four integer transfer settings (group count, block size, buffer size and retry count)
 * between processes as a Parcelable. Callers fill the public fields directly or through the
 * setters, writeToParcel flattens them, and CREATOR rebuilds an equal object on the other side. No
 * value is checked or defaulted, so an unset field is sent as zero.
 */
package com.hihonor.mmsearch.sdkmms.transmit;

import android.os.Parcel;
import android.os.Parcelable;

public class TransmitConfig implements Parcelable {
    public int maxGroupNum;

    public int bufferSize;

    public int failRetryTimes;

    public int maxBlockSize;

    public void setMaxGroupNum(int maxGroupNum) {
        this.maxGroupNum = maxGroupNum;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setFailRetryTimes(int failRetryTimes) {
        this.failRetryTimes = failRetryTimes;
    }

    public void setMaxBlockSize(int maxBlockSize) {
        this.maxBlockSize = maxBlockSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TransmitConfig{" +
                "maxGroupNum=" + maxGroupNum +
                ", maxBlockSize=" + maxBlockSize +
                ", bufferSize=" + bufferSize +
                ", failRetryTimes=" + failRetryTimes +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in a fixed order that differs from the declaration order, and
        // createFromParcel reads them back in exactly this order, so both sides must change
        // together.
        out.writeInt(maxGroupNum);
        out.writeInt(maxBlockSize);
        out.writeInt(bufferSize);
        out.writeInt(failRetryTimes);
    }

    public static final Creator<TransmitConfig> CREATOR = new Creator<TransmitConfig>() {
        @Override
        public TransmitConfig createFromParcel(Parcel in) {
            TransmitConfig config = new TransmitConfig();
            config.setMaxGroupNum(in.readInt());
            config.setMaxBlockSize(in.readInt());
            config.setBufferSize(in.readInt());
            config.setFailRetryTimes(in.readInt());
            return config;
        }

        @Override
        public TransmitConfig[] newArray(int size) {
            return new TransmitConfig[size];
        }
    };
}
