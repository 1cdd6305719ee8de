/*
 * Carries one event across process boundaries as a Parcelable. The Parcel constructor and
 * writeToParcel read and write the same seven fields in the same order, and CREATOR lets Android
 * rebuild instances from a Parcel. Fields are public, so callers may also set them directly.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkingEvent implements Parcelable {
    public String eventName = null;
    public String sourceName = null;
    public int eventType = -1;
    public long timestamp = 0;
    public int priority = -1;
    public int state;
    public String extraData;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering or adding a
     * field on only one side shifts every later value and misreads the rest of the Parcel.
     */
    public WorkingEvent(Parcel parcel) {
        eventName = parcel.readString();
        sourceName = parcel.readString();
        eventType = parcel.readInt();
        timestamp = parcel.readLong();
        priority = parcel.readInt();
        state = parcel.readInt();
        extraData = parcel.readString();
    }

    public int getState() {
        return state;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The key of the request this event answers: the event's name, which is the key the client
     * waits on.
     */
    public String getRequestKey() {
        return eventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order: two strings, an int, a long,
        // two ints, then the final string.
        dest.writeString(eventName);
        dest.writeString(sourceName);
        dest.writeInt(eventType);
        dest.writeLong(timestamp);
        dest.writeInt(priority);
        dest.writeInt(state);
        dest.writeString(extraData);
    }

    /**
     * Android uses this to rebuild events from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<WorkingEvent> CREATOR = new Creator<WorkingEvent>() {
        @Override
        public WorkingEvent createFromParcel(Parcel parcel) {
            return new WorkingEvent(parcel);
        }

        @Override
        public WorkingEvent[] newArray(int size) {
            return new WorkingEvent[size];
        }
    };
}
