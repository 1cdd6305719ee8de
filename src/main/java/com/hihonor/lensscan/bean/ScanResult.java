/*
 * Holds one code-scan result (format, value, result code, cost time, zoom ratio, center point and
 * bounding Rect) so it can be passed through a Parcel. Fields are filled through setters.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and CREATOR
 * depends on that order when it rebuilds an instance.
 */
package com.hihonor.lensscan.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanResult implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, so it stays correct only while that
     * constructor reads the fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ScanResult> CREATOR = new Parcelable.Creator<ScanResult>() {
        public ScanResult createFromParcel(Parcel parcel) {
            return new ScanResult(parcel);
        }

        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
    private int centerX;
    private int centerY;
    private String codeFormat;
    private String codeValue;
    private long costTime;
    private int lensResultCode;
    private Rect rect;
    private float zoomRatio;

    public ScanResult() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public int getCenterX() {
        return this.centerX;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public String getCodeFormat() {
        return this.codeFormat;
    }

    public String getCodeValue() {
        return this.codeValue;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public int getLensResultCode() {
        return this.lensResultCode;
    }

    public Rect getRect() {
        return this.rect;
    }

    public float getZoomRatio() {
        return this.zoomRatio;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setCodeFormat(String codeFormat) {
        this.codeFormat = codeFormat;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setLensResultCode(int lensResultCode) {
        this.lensResultCode = lensResultCode;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public String toString() {
        return "ScanResult{codeFormat='" + this.codeFormat + "', codeValue='" + this.codeValue + "', lensResultCode=" + this.lensResultCode + ", costTime=" + this.costTime + ", zoomRatio=" + this.zoomRatio + ", centerX=" + this.centerX + ", centerY=" + this.centerY + ", rect=" + this.rect + '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, an int, a
     * long, a float, two ints, then the Rect. Any change to one method must be made to the other,
     * or every later field is read from the wrong bytes.
     */
    public ScanResult(Parcel parcel) {
        this.codeFormat = parcel.readString();
        this.codeValue = parcel.readString();
        this.lensResultCode = parcel.readInt();
        this.costTime = parcel.readLong();
        this.zoomRatio = parcel.readFloat();
        this.centerX = parcel.readInt();
        this.centerY = parcel.readInt();
        // Uses the Rect class loader because the Rect is nested as a Parcelable, not as a
        // primitive.
        this.rect = parcel.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * The write order here defines the wire format that the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.codeFormat);
        parcel.writeString(this.codeValue);
        parcel.writeInt(this.lensResultCode);
        parcel.writeLong(this.costTime);
        parcel.writeFloat(this.zoomRatio);
        parcel.writeInt(this.centerX);
        parcel.writeInt(this.centerY);
        parcel.writeParcelable(this.rect, flags);
    }
}
