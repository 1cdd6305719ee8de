package com.hihonor.android.content.res;

import android.content.Context;

/**
 * Stand-in for the maker's animation scene parameters (com.hihonor.android.content.res.AnimSceneEx):
 * the scenes ship with the maker's system image, so no scene holds a parameter here.
 */
public class AnimSceneEx {
    private AnimSceneEx() {
    }

    /**
     * @return null, as no scene defines the parameter
     */
    public static Object getParameter(Context context, String sceneName, String targetName,
            String animatorName, String parameterName, int valueType) {
        return null;
    }
}
