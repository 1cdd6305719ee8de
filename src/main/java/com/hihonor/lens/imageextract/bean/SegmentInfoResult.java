/*
 * Carries one image segmentation result (edge points, mask bytes, width and height) across process
 * or component boundaries as a Parcelable. The constructor and writeToParcel must handle the four
 * fields in the same order: edge points, mask, width, height.
 */
package com.hihonor.lens.imageextract.bean;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class SegmentInfoResult implements Parcelable {
    public int height;
    public int width;
    public byte[] mask;
    public List<Point> edgePoints;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value. A null list or array written by writeToParcel comes back as null.
     */
    public SegmentInfoResult(Parcel in) {
        edgePoints = in.createTypedArrayList(Point.CREATOR);
        mask = in.createByteArray();
        width = in.readInt();
        height = in.readInt();
    }

    public byte[] getMask() {
        return mask;
    }

    public List<Point> getEdgePoints() {
        return edgePoints;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only plain values and Point objects, with no file
        // descriptors.
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public static final Creator<SegmentInfoResult> CREATOR = new Creator<SegmentInfoResult>() {
        @Override
        public SegmentInfoResult createFromParcel(Parcel in) {
            return new SegmentInfoResult(in);
        }

        @Override
        public SegmentInfoResult[] newArray(int size) {
            return new SegmentInfoResult[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor.
        dest.writeTypedList(edgePoints);
        dest.writeByteArray(mask);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
