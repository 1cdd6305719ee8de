/*
 * Holds a single LiveData flag shared by its observers, which per its comment is true when the
 * window is visible.
 */
package com.hihonor.lens.home2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppViewModel extends ViewModel {

    /**
     * 窗口可见 true
     */
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();

}
