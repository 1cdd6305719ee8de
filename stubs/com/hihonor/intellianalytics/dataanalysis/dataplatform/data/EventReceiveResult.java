package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the intelligent-analytics SDK's answer of the event receiver: a code
 * ({@link EventReceiveResultEnum}) and a message.
 */
public class EventReceiveResult implements Parcelable {
    public static final Creator<EventReceiveResult> CREATOR = new Creator<EventReceiveResult>() {
        @Override
        public EventReceiveResult createFromParcel(Parcel source) {
            return new EventReceiveResult(source.readInt(), source.readString());
        }

        @Override
        public EventReceiveResult[] newArray(int size) {
            return new EventReceiveResult[size];
        }
    };

    private final int code;

    private final String message;

    public EventReceiveResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
