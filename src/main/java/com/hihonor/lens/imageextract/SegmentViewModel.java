/*
 * Holds a segmentation result as observable live data that lasts across configuration changes,
 * next to the saved-state handle the view model was given.
 */
package com.hihonor.lens.imageextract;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

public class SegmentViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public final MutableLiveData<SolutionSegmentResult> segmentResult = new MutableLiveData<>();

    public SegmentViewModel(SavedStateHandle handle) {
        this.savedStateHandle = handle;
    }

}
