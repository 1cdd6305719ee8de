/*
 * Wraps a Bundle so that reads failing during unparcelling give defaults instead of throwing. A
 * null Bundle is swapped for an empty one at construction, so every getter can use the field
 * without a null check. Each getter catches BadParcelableException and IllegalArgumentException,
 * logs, and returns an empty list, 0 or null; other exceptions pass through.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public class SafeBundle {
    public static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "SafeBundle");
    public Bundle bundle;

    public SafeBundle(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
        } else {
            logging.Logger2.e(TAG, "SafeBundle_arg_bundle have some exceptions");
            this.bundle = new Bundle();
        }
    }

    /**
     * The Bundle's own result is returned, so a missing key still gives null; only a caught
     * exception gives a new empty list.
     */
    public ArrayList<String> getStringList(String key) {
        try {
            return this.bundle.getStringArrayList(key);
        } catch (BadParcelableException | IllegalArgumentException e) {
            logging.Logger2.e(TAG, "getStringArrayList have some exceptions");
        }
        return new ArrayList<String>();
    }

    /**
     * 0 is both the Bundle's default for a missing or mistyped key and the value after a caught
     * exception, so callers cannot tell these cases apart.
     */
    public int getInt(String key) {
        try {
            return this.bundle.getInt(key);
        } catch (BadParcelableException | IllegalArgumentException e) {
            logging.Logger2.e(TAG, "getString have some exceptions");
        }
        return 0;
    }

    public String getString(String key) {
        try {
            return this.bundle.getString(key);
        } catch (BadParcelableException | IllegalArgumentException e) {
            logging.Logger2.e(TAG, "getString have some exceptions");
        }
        return null;
    }

    /**
     * null comes back both for a missing key and after a caught exception.
     */
    public <T extends Parcelable> T getParcelable(String key) {
        try {
            return this.bundle.getParcelable(key);
        } catch (BadParcelableException | IllegalArgumentException e) {
            logging.Logger2.e(TAG, "getParcelable have some exceptions");
        }
        return null;
    }

    public ArrayList<String> getStringArrayList(String key) {
        return getStringList(key);
    }
}
