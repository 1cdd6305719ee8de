package upload;

import android.content.Context;

import prefs.MagicTextSettings;

/**
 * Whether images may be collected for upload: only while the user takes part in the experience
 * improvement programme (its switch on the settings pages is on).
 */
public final class UploadSwitch {
    private UploadSwitch() {
    }

    /**
     * @param context any context
     * @return true when the experience improvement switch is on
     */
    public static boolean isOpen(Context context) {
        return MagicTextSettings.getExperienceState(context) == 1;
    }
}
