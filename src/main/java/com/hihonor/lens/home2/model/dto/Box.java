/*
 * A Parcelable value with four ints, written and read in the order x, y, width, height. It has no
 * setters, and the public no-argument constructor leaves all four at 0.
 */
package com.hihonor.lens.home2.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物体框：左上角坐标与宽高，单位为原图像素
 */
public class Box implements Parcelable {
    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<Box> CREATOR = new Creator<Box>() {
        @Override
        public Box createFromParcel(Parcel in) {
            return new Box(in);
        }

        @Override
        public Box[] newArray(int size) {
            return new Box[size];
        }
    };

    private int x;

    private int y;

    private int width;

    private int height;

    public Box() {
    }

    /**
     * Any change to the field order here must be made in writeToParcel as well, or values shift
     * between fields.
     */
    private Box(Parcel in) {
        // read in the same order as writeToParcel
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public String toString() {
        return "Box{" + "x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
