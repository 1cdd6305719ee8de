/*
 * Carries one recognition result (title, id, image URL, link, source name and an optional
 * confidence) and lets Android pass it between components as a Parcel. writeToParcel and the
 * Parcel constructor must visit the fields in the same order, and the nullable confidence travels
 * as a presence byte followed by the int only when present.
 */
package com.hihonor.lens.identify.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IdentifyResultEntity Javabean Parcelable
 *
 */
public class IdentifyResultEntity implements Parcelable {

    /**
     * Public fields are read directly as well as through the accessors, and any of them may be
     * null, which is the state the no-argument constructor leaves them in.
     */
    public String title;
    public String id;
    public String imageUrl;
    public String link;
    public String sourceName;

    /**
     * Boxed so that an absent score stays distinct from zero after parceling.
     */
    public Integer confidence;



    /**
     * 设置搜索标题
     *
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取标题
     *
     * @return getTitle var
     */
    public String getTitle() {
        return title;
    }

    /**
     * setConfidence
     *
     * @param confidence confidence
     */
    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    /**
     * 获取title ID
     *
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * getImageUrl
     *
     * @return imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获取链接
     *
     * @return link
     */
    public String getLink() {
        return link;
    }

    /**
     * setImageUrl
     *
     * @param imageUrl imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * setSourceName
     *
     * @param sourceName sourceName
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


    /**
     * setId
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置跳转链接
     *
     * @param link String
     */
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeString(link);
        dest.writeString(sourceName);
        // Example: confidence 87 is written as byte 1 then int 87, while null is written as byte 0
        // alone, so the reader must check the byte before reading an int.
        if (confidence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(confidence);
        }
    }

    /**
     * IdentifyResultEntity
     */
    public IdentifyResultEntity() {
        // Passing null makes the Parcel constructor return early, leaving every field null.
        this(null);
    }

    /**
     * IdentifyResultEntity
     *
     * @param in Parcel
     */
    public IdentifyResultEntity(Parcel in) {
        if (in == null) {
            return;
        }
        title = in.readString();
        id = in.readString();
        imageUrl = in.readString();
        link = in.readString();
        sourceName = in.readString();
        // Mirrors the presence byte from writeToParcel: only a non-zero byte is followed by the
        // int.
        if (in.readByte() == 0) {
            confidence = null;
        } else {
            confidence = in.readInt();
        }
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<IdentifyResultEntity> CREATOR = new Creator<IdentifyResultEntity>() {
        @Override
        public IdentifyResultEntity createFromParcel(Parcel in) {
            return new IdentifyResultEntity(in);
        }

        @Override
        public IdentifyResultEntity[] newArray(int size) {
            return new IdentifyResultEntity[size];
        }
    };
}
