package mode;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.docscan.notepadmodule.ExConstant;

/**
 * Results handed back to the cross-device share caller: the caller's file provider gives a target
 * uri for each export of a mode (by task, mode and format), and the result intent names it.
 */
public final class ModeHelper {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "ModeHelper");

    private static final String KEY_TASK_ID = "taskId";

    private static final String KEY_MODE_NAME = "modeName";

    private static final String KEY_FORMAT = "format";

    private ModeHelper() {
    }

    /**
     * Asks the cross-device share provider where an export goes.
     *
     * @param activity activity started by the caller (its intent holds the task id)
     * @param modeName mode that exports, e.g. "DocScanModePage"
     * @param format export format, e.g. "PDF", "TXT", "HTML", "EXCEL"
     * @return the target uri, or null when the provider gives none
     */
    public static String getModePath(Activity activity, String modeName, String format) {
        Bundle arg = new Bundle();
        arg.putString(KEY_TASK_ID, activity.getIntent().getStringExtra(KEY_TASK_ID));
        arg.putString(KEY_MODE_NAME, modeName);
        arg.putString(KEY_FORMAT, format);
        Bundle result;
        try {
            result = activity.getContentResolver().call(ExConstant.AUTHORITY_FILE_PROVIDER_OF_CROSS_DEVICE_SHARE,
                    ExConstant.METHOD_TEXT_EXTRACTION_URI, ExConstant.ARG_TEXT_EXTRACTION_URI, arg);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger2.error(TAG, "cross device share provider not reachable: " + e.getMessage());
            return null;
        }
        String uri = result == null ? null : result.getString(ExConstant.KEY_DOC_RESULT);
        return TextUtils.isEmpty(uri) ? null : uri;
    }

    /**
     * @param activity activity started by the caller
     * @param modeName mode that exported
     * @param uri the written export
     * @return the result intent for the caller
     */
    public static Intent buildResultIntent(Activity activity, String modeName, String uri) {
        Intent intent = new Intent();
        intent.putExtra(ExConstant.KEY_DOC_RESULT, uri);
        intent.putExtra(KEY_MODE_NAME, modeName);
        intent.putExtra(KEY_TASK_ID, activity.getIntent().getStringExtra(KEY_TASK_ID));
        return intent;
    }
}
