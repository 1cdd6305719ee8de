package com.hihonor.lens.vqa.mmqa.synth;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: wrap the byte[] array. <br>
 *
 */
class ByteArrayList {
    private final List<byte[]> mDataList;
    private int mAllSize;

    /**
     * Constructor
     */
    public ByteArrayList() {
        mDataList = new ArrayList<>();
    }

    /**
     * add a byte array to the list.
     *
     * @param data byte array object.
     */
    public void add(byte[] data) {
        // Null arrays are ignored, so they change neither the list nor the byte total.
        if (data != null) {
            mDataList.add(data);
            mAllSize = mAllSize + data.length;
        }
    }

    /**
     * get a byte array in the list with a specified index.
     *
     * @param index specified index.
     * @return byte array object
     */
    public byte[] get(int index) {
        return mDataList.get(index);
    }

    /**
     * get the byte[] array list.
     *
     * @return byte[] array list.
     */
    public List<byte[]> getDataList() {
        // Returns the live list; arrays added through it are not counted by sizeAll.
        return mDataList;
    }

    /**
     * get array size.
     *
     * @return size.
     */
    public int size() {
        return mDataList.size();
    }

    /**
     * get the bytes count of all the byte[] arrays.
     *
     * @return total count of bytes.
     */
    public int sizeAll() {
        // Running total of bytes added through add, kept alongside the array count.
        return mAllSize;
    }

    @NonNull
    @Override
    public String toString() {
        // Two arrays of 3 and 5 bytes print as "2-8".
        return size() + "-" + sizeAll();
    }
}
