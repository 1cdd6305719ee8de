package com.hihonor.aipluginengine.pdk.pluginservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AI plugin engine's plugin inquiry (not served by any registry): the API id a
 * client asks the plugin service about.
 */
public class PluginInquiryBody implements Parcelable {
    public static final Creator<PluginInquiryBody> CREATOR = new Creator<PluginInquiryBody>() {
        @Override
        public PluginInquiryBody createFromParcel(Parcel in) {
            return new PluginInquiryBody(in.readInt());
        }

        @Override
        public PluginInquiryBody[] newArray(int size) {
            return new PluginInquiryBody[size];
        }
    };

    private final int apiId;

    public PluginInquiryBody(int apiId) {
        this.apiId = apiId;
    }

    public int getApiId() {
        return apiId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apiId);
    }
}
