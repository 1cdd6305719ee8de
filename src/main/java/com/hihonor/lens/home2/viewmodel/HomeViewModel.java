/*
 * Holds home-screen state as LiveData for observers: a scanning flag, a VF-ready flag and the
 * captured picture. setImage and clearImage write through setValue, which LiveData requires on the
 * main thread; getImage hands out the same object typed as read-only LiveData.
 */
package com.hihonor.lens.home2.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    /**
     * 正在扫描中
     */
    public final MutableLiveData<Boolean> scanning = new MutableLiveData<>();

    /**
     * VF就绪
     */
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();

    /**
     * 抓拍图片
     */
    public final MutableLiveData<Bitmap> image = new MutableLiveData<>();

    public void clearImage() {
        image.setValue(null);
    }

    public void setImage(Bitmap picture) {
        this.image.setValue(picture);
    }

    public LiveData<Bitmap> getImage() {
        return image;
    }
}
