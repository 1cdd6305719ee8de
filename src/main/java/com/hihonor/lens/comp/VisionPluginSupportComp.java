/*
 * Reports whether mode plugins are available, either for a single ModeDescriptor or for a list
 * keyed by page name. Both entry points share checkSinglePluginStatus and call their callback
 * synchronously before returning.
 */
package com.hihonor.lens.comp;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;

import com.hihonor.lens.comp.home.IVisionPluginSupportComp;
import com.hihonor.lens.home.HomePage.ModeDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class VisionPluginSupportComp implements IVisionPluginSupportComp {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_",
            VisionPluginSupportComp.class.getSimpleName());

    private Map<String, Boolean> checkMultiPluginStatus(ArrayList<ModeDescriptor> modeList,
                                                        Context context) {
        // Page names are the keys, so a later descriptor with a duplicate pageName overwrites the
        // earlier result. An empty list gives an empty map.
        Map<String, Boolean> map = new HashMap<>();
        for (int i = 0; i < modeList.size(); i++) {
            ModeDescriptor modeDescriptor = modeList.get(i);
            boolean isInstalled = checkSinglePluginStatus(context, modeDescriptor);
            map.put(modeDescriptor.pageName, isInstalled);
        }
        return map;
    }

    private boolean checkSinglePluginStatus(Context context, ModeDescriptor modeDescriptor) {
        Logger2.debug(TAG,"check plugin status directly: " + Arrays.toString(modeDescriptor.featureCodes));
        // A descriptor whose first feature code is 0 counts as available without calling
        // isAvailable. An empty featureCodes array falls through to isAvailable.
        if (modeDescriptor.featureCodes.length >= 1 && modeDescriptor.featureCodes[0] == 0) {
            return true;
        }

        return modeDescriptor.isAvailable(context);
    }

    @Override
    public void checkPluginInstalled(Context context, ModeDescriptor descriptor,
                                     Function<Boolean, Void> callback) {
        // The callback runs on the calling thread, and its return value is ignored.
        callback.apply(checkSinglePluginStatus(context, descriptor));
    }

    @Override
    public void checkPluginsInstalled(Context context, ArrayList<ModeDescriptor> modeList,
                                      Function<Map<String, Boolean>, Void> callback) {
        callback.apply(checkMultiPluginStatus(modeList, context));
    }

}
