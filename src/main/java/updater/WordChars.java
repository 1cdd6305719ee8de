package updater;

import api.UpdateCallback;
import api.UpdateResult;
import api.UpdateResultListener;

import android.app.Activity;
import android.content.Context;

/**
 * Entry of the app-update SDK used by the lens update business: checks for a new version and
 * shows the update dialog for a result of that check (UpdateSdkImpl does the work).
 */
public final class WordChars {
    private WordChars() {
    }

    /**
     * Asks the app market (or the update server) for a newer version; the listener gets the result
     * on a background thread.
     */
    public static void checkUpdate(Context context, UpdateResultListener listener) {
        UpdateSdkImpl.checkUpdate(context, listener);
    }

    /**
     * Shows the new-version dialog for a check result; the callback hears the user's choice.
     */
    public static void showDialog(Activity activity, boolean isUserCheck, UpdateResult result,
            UpdateCallback callback) {
        UpdateSdkImpl.handleUpdateWithAppMarket(activity, isUserCheck, result, callback);
    }
}
