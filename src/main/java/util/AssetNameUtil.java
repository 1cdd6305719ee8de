package util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Chooses the animation asset that matches the system font: with bold text turned on, a variant
 * named "<name>_bold.<ext>" is used when the assets hold one.
 */
public final class AssetNameUtil {
    private AssetNameUtil() {
    }

    public static String getAssetNameAfterTypeFaceChecked(Context context, String assetName) {
        if (context == null || TextUtils.isEmpty(assetName)) {
            return assetName;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config.fontWeightAdjustment <= 0) {
            return assetName;
        }
        int dot = assetName.lastIndexOf('.');
        String boldName = dot < 0 ? assetName + "_bold" : assetName.substring(0, dot) + "_bold" + assetName.substring(dot);
        try (InputStream ignored = context.getAssets().open(boldName)) {
            return boldName;
        } catch (IOException e) {
            return assetName;
        }
    }
}
