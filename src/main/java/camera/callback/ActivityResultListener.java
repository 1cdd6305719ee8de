/*
 * Functional callback that receives an activity result's request code, result code and intent
 * data.
 */
package camera.callback;

import android.content.Intent;

@FunctionalInterface
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
