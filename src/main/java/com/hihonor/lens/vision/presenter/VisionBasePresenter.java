/*
 * Holds the attached view through a weak reference, which detachView clears; subclasses that need
 * the view afterwards keep their own strong field.
 */
package com.hihonor.lens.vision.presenter;

import callback.VisionCallback;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.lang.ref.WeakReference;

public class VisionBasePresenter<T extends VisionCallback> implements DefaultLifecycleObserver {
    public WeakReference<T> viewRef;

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
        }
    }
}
