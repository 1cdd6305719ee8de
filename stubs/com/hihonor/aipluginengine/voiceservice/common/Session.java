package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the voice service SDK's session (not served by any registry): the session and
 * interaction ids a client hands to the voice service, carried over binder.
 */
public class Session implements Parcelable {
    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in.readString(), in.readInt());
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    private final String sessionId;

    private final int interactionId;

    public Session(String sessionId, int interactionId) {
        this.sessionId = sessionId;
        this.interactionId = interactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeInt(interactionId);
    }
}
