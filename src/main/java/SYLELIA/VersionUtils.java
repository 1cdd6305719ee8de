package SYLELIA;

import LensLogger.LogTagBuilder;
import LensLogger.Logger2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class VersionUtils {

    public static final String TAG = LogTagBuilder.getTag(
            "PhotoKit_Common_", "VersionUtils");

    @SuppressLint("DefaultLocale")
    public static int parseVersionCode(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 1;
        }
        String[] strArray = versionName.split("\\.");
        StringBuilder formatCodeStrBuilder = new StringBuilder();
        for (int i = 0; i < strArray.length; ++i) {
            if (i == 0) {
                formatCodeStrBuilder.append(strArray[i]);
            } else {
                formatCodeStrBuilder.append(String.format("%03d", Integer.valueOf(strArray[i])));
            }
        }
        int versionCode = 1;
        try {
            versionCode = Integer.parseInt(formatCodeStrBuilder.toString());
        } catch (NumberFormatException e) {
            Logger2.info(TAG, "NumberFormatException");
        }
        return versionCode;
    }
}
