package com.hihonor.mcs.intelligence.visionkit.data.preloadcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vision kit's code-detection result (on-device vision engine SDK, not served by
 * any registry): one code found in an image, its corners in image pixels, its type (0 QR code,
 * 1 and 2 circle codes, 5 other barcodes), the decoded text and the zoom the engine suggests
 * (0 when none is needed). It travels in bundles (a fragment's arguments), so it is Parcelable.
 */
public class PreLoadCodeInfo implements Parcelable {
    public static final Creator<PreLoadCodeInfo> CREATOR = new Creator<PreLoadCodeInfo>() {
        @Override
        public PreLoadCodeInfo createFromParcel(Parcel in) {
            PreLoadCodeInfo info = new PreLoadCodeInfo(readPoint(in), readPoint(in), readPoint(in), readPoint(in),
                in.readInt(), in.readString());
            info.zoomValue = in.readFloat();
            return info;
        }

        @Override
        public PreLoadCodeInfo[] newArray(int size) {
            return new PreLoadCodeInfo[size];
        }
    };

    private Point mTopLeft;

    private Point mTopRight;

    private Point mBottomRight;

    private Point mBottomLeft;

    private int codeType;

    private String decodeStr;

    private float zoomValue;

    public PreLoadCodeInfo() {
    }

    public PreLoadCodeInfo(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft, int codeType,
            String decodeStr) {
        this.mTopLeft = topLeft;
        this.mTopRight = topRight;
        this.mBottomRight = bottomRight;
        this.mBottomLeft = bottomLeft;
        this.codeType = codeType;
        this.decodeStr = decodeStr;
    }

    public Point getMTopLeft() {
        return mTopLeft;
    }

    public Point getMTopRight() {
        return mTopRight;
    }

    public Point getMBottomRight() {
        return mBottomRight;
    }

    public Point getMBottomLeft() {
        return mBottomLeft;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getDecodeStr() {
        return decodeStr;
    }

    public void setDecodeStr(String decodeStr) {
        this.decodeStr = decodeStr;
    }

    public float getZoomValue() {
        return zoomValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (Point point : new Point[] {mTopLeft, mTopRight, mBottomRight, mBottomLeft}) {
            dest.writeInt(point == null ? 0 : 1);
            if (point != null) {
                dest.writeInt(point.x);
                dest.writeInt(point.y);
            }
        }
        dest.writeInt(codeType);
        dest.writeString(decodeStr);
        dest.writeFloat(zoomValue);
    }

    private static Point readPoint(Parcel in) {
        return in.readInt() == 0 ? null : new Point(in.readInt(), in.readInt());
    }
}
