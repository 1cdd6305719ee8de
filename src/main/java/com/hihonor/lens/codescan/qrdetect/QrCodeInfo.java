/*
 * Carries one detected code between Android components as a Parcelable: the decoded text, center
 * and corner coordinates, detect and decode counts, width and height, a bounding Rect, a type
 * number and a zoom value. Callers fill the fields through the setters and flatten them with
 * writeToParcel. The CREATOR rebuilds an instance by calling the Parcel constructor, which reads
 * the values back in the same sequence they were written.
 */
package com.hihonor.lens.codescan.qrdetect;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeInfo implements Parcelable {
    /**
     * Android looks this static field up by name when unparcelling. createFromParcel hands the
     * Parcel to the reading constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<QrCodeInfo> CREATOR = new Parcelable.Creator<QrCodeInfo>() {
        @Override
        public QrCodeInfo createFromParcel(Parcel parcel) {
            return new QrCodeInfo(parcel);
        }

        @Override
        public QrCodeInfo[] newArray(int size) {
            return new QrCodeInfo[size];
        }
    };
    private String codeValue;

    private int centerX;
    private int centerY;
    private int leftTopX;
    private int leftTopY;
    private int rightBottomX;
    private int rightBottomY;
    private int detectNum;
    private int decodeNum;
    private int qrCodeWidth;
    private int qrCodeHeight;
    private Rect qrCodeRect;
    /**
     * Starts at 0 for instances built with the no-argument constructor. The Parcel constructor
     * overwrites it with the last value it reads.
     */
    private int codeType = 0;

    private float zoomValue;

    /**
     * Leaves every field at its Java default (null text and rect, zero numbers) apart from
     * codeType, so callers set what they need afterwards.
     */
    public QrCodeInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    public int getCenterX() {
        return this.centerX;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public int getCodeType() {
        return this.codeType;
    }

    public String getCodeValue() {
        return this.codeValue;
    }

    public int getDecodeNum() {
        return this.decodeNum;
    }

    public int getDetectNum() {
        return this.detectNum;
    }

    public int getLeftTopX() {
        return this.leftTopX;
    }

    public int getLeftTopY() {
        return this.leftTopY;
    }

    public int getQrCodeHeight() {
        return this.qrCodeHeight;
    }

    public Rect getQrCodeRect() {
        return this.qrCodeRect;
    }

    public int getQrCodeWidth() {
        return this.qrCodeWidth;
    }

    public int getRightBottomX() {
        return this.rightBottomX;
    }

    public int getRightBottomY() {
        return this.rightBottomY;
    }

    public float getZoomValue() {
        return this.zoomValue;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public void setDecodeNum(int decodeNum) {
        this.decodeNum = decodeNum;
    }

    public void setDetectNum(int detectNum) {
        this.detectNum = detectNum;
    }

    public void setLeftTopX(int leftTopX) {
        this.leftTopX = leftTopX;
    }

    public void setLeftTopY(int leftTopY) {
        this.leftTopY = leftTopY;
    }

    public void setQrCodeHeight(int qrCodeHeight) {
        this.qrCodeHeight = qrCodeHeight;
    }

    public void setQrCodeRect(Rect rect) {
        this.qrCodeRect = rect;
    }

    public void setQrCodeWidth(int qrCodeWidth) {
        this.qrCodeWidth = qrCodeWidth;
    }

    public void setRightBottomX(int rightBottomX) {
        this.rightBottomX = rightBottomX;
    }

    public void setRightBottomY(int rightBottomY) {
        this.rightBottomY = rightBottomY;
    }

    public void setZoomValue(float zoomValue) {
        this.zoomValue = zoomValue;
    }

    @Override
    public String toString() {
        return "QrCodeInfo{codeValue='" + this.codeValue + "', centerX=" + this.centerX + ", centerY=" + this.centerY + ", leftTopX=" + this.leftTopX + ", leftTopY=" + this.leftTopY + ", rightBottomX=" + this.rightBottomX + ", rightBottomY=" + this.rightBottomY + ", detectNum=" + this.detectNum + ", decodeNum=" + this.decodeNum + ", qrCodeWidth=" + this.qrCodeWidth + ", qrCodeHeight=" + this.qrCodeHeight + ",qrCodeRect=" + this.qrCodeRect + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the wire format. Each value must sit at the same position as its
        // read in the Parcel constructor, so adding or moving a field means changing both methods
        // together.
        parcel.writeString(this.codeValue);
        parcel.writeInt(this.centerX);
        parcel.writeInt(this.centerY);
        parcel.writeInt(this.leftTopX);
        parcel.writeInt(this.leftTopY);
        parcel.writeInt(this.rightBottomX);
        parcel.writeInt(this.rightBottomY);
        parcel.writeInt(this.detectNum);
        parcel.writeInt(this.decodeNum);
        parcel.writeInt(this.qrCodeWidth);
        parcel.writeInt(this.qrCodeHeight);
        // writeParcelable records the Rect's class name ahead of its values, or a null marker when
        // qrCodeRect is null, so a missing rect comes back as null.
        parcel.writeParcelable(this.qrCodeRect, flags);
        parcel.writeInt(this.codeType);
    }

    /**
     * Reads exactly the sequence that writeToParcel produced. Reading one value early or late
     * shifts every later field.
     */
    public QrCodeInfo(Parcel parcel) {
        this.codeValue = parcel.readString();
        this.centerX = parcel.readInt();
        this.centerY = parcel.readInt();
        this.leftTopX = parcel.readInt();
        this.leftTopY = parcel.readInt();
        this.rightBottomX = parcel.readInt();
        this.rightBottomY = parcel.readInt();
        this.detectNum = parcel.readInt();
        this.decodeNum = parcel.readInt();
        this.qrCodeWidth = parcel.readInt();
        this.qrCodeHeight = parcel.readInt();
        // The class loader passed in resolves the Rect class name stored by writeParcelable.
        this.qrCodeRect = parcel.readParcelable(Rect.class.getClassLoader());
        this.codeType = parcel.readInt();
    }
}
