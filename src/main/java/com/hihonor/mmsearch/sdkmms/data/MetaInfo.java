/*
 * Describes one item by id and file path, with an open-ended JSON object for extra fields such as
 * the hash under key "h". Across a parcel, only the id, the path and the extras (as a JSON string)
 * are written. The state field is not carried, so a received instance has state 0 from the
 * constructor. Missing extras read as "" or 0 rather than null.
 */
package com.hihonor.mmsearch.sdkmms.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaInfo implements Parcelable {
    public String itemId;

    /**
     * 文件路径
     **/
    public String filePath;

    /**
     * 其他的附加字段
     **/
    public JSONObject metaExtras;

    /**
     * 状态位
     **/
    public int state;

    public MetaInfo(String itemId, String filePath) {
        this.itemId = itemId;
        this.filePath = filePath;
        this.state = 0;
        this.metaExtras = new JSONObject();
    }

    public String getItemId() {
        return itemId;
    }

    public String getHash() {
        // optString returns "" when "h" is absent.
        return metaExtras.optString("h");
    }

    public String getFilePath() {
        return filePath;
    }

    public int getExtraInt(String key) {
        // Returns 0 when the key is missing or its value cannot be read as a number.
        return metaExtras.optInt(key);
    }

    public String toJsonString() {
        return metaExtras.toString();
    }

    public void setMetaExtras(String metaJsonString) {
        // Malformed JSON leaves an empty object, so the getters keep working and return defaults.
        try {
            metaExtras = new JSONObject(metaJsonString);
        } catch (JSONException e) {
            metaExtras = new JSONObject();
        }
    }

    public String getExtra(String key) {
        return metaExtras.optString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MetaInfo{" +
                "itemId='" + itemId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", metaExtras=" + metaExtras +
                ", state=" + state +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(filePath);
        // State is not written here.
        dest.writeString(toJsonString());
    }

    public static final Creator<MetaInfo> CREATOR = new Creator<MetaInfo>() {
        @Override
        public MetaInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so itemId and then filePath are read in the
            // order they were written.
            MetaInfo metaInfo = new MetaInfo(in.readString(), in.readString());
            metaInfo.setMetaExtras(in.readString());
            return metaInfo;
        }

        @Override
        public MetaInfo[] newArray(int size) {
            return new MetaInfo[size];
        }
    };
}
