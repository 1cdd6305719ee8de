package launcher;

import androidx.activity.result.ActivityResult;

/**
 * Receives the result of a page started through ActivityResultHelper.
 */
public interface ResultCallback {
    /**
     * @param result the started page's result
     */
    void onResult(ActivityResult result);
}
