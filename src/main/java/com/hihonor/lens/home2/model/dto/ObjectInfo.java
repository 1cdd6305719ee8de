package com.hihonor.lens.home2.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 物体信息
 */
public class ObjectInfo implements Parcelable {
    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<ObjectInfo> CREATOR = new Creator<ObjectInfo>() {
        @Override
        public ObjectInfo createFromParcel(Parcel in) {
            return new ObjectInfo(in);
        }

        @Override
        public ObjectInfo[] newArray(int size) {
            return new ObjectInfo[size];
        }
    };
    private List<String> types;

    private String label;

    private List<Box> boxes;

    /**
     * The text of the entry the service names for the object; none when it names no entry.
     */
    private String text;

    /**
     * The link to the entry's page.
     */
    private String link;

    private ObjectInfo(Parcel in) {
        // read in the same order as writeToParcel
        label = in.readString();
        // A types or boxes list that was null when written is read back as null.
        types = in.createStringArrayList();
        boxes = in.createTypedArrayList(Box.CREATOR);
        text = in.readString();
        link = in.readString();
    }

    public ObjectInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Box> getBoxes() {
        return boxes;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public void setBoxes(List<Box> boxes) {
        this.boxes = boxes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "ObjectInfo{" + "types=" + types + ", label='" + label + '\'' + ", boxs=" + boxes + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is label, types, boxes, text, link. The Parcel constructor reads in this same order, so
        // both sides must change together or fields are read into the wrong place.
        dest.writeString(label);
        dest.writeStringList(types);
        dest.writeTypedList(boxes);
        dest.writeString(text);
        dest.writeString(link);
    }
}
