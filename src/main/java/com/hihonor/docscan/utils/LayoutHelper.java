/*
 * Reports whether the layout should be treated as portrait, using either a context stored once
 * through initContext or a context passed in. The per-context form also counts multi-window mode
 * as portrait.
 */
package com.hihonor.docscan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class LayoutHelper {

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context;
    }

    /**
    * 是常规的竖排
    *
    * */
    public static boolean isPort(){
        // initContext must have been called first; until then sContext is null and this call
        // throws.
        return  sContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPort(Context context){
        if(context==null){
            return isPort();
        }

        // For a context that is not an Activity, null is passed to MultiWindowStatusHolder, so
        // only the configuration orientation is certain to count.
        return   context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_PORTRAIT
                || MultiWindowStatusHolder.isInMultiWindowMode(context instanceof  Activity?(Activity)context : null);
    }
}
