/*
 * Wraps one Intent and reads it through getters that each catch RuntimeException, log the getter's
 * name and return null or the caller's default. The many alias methods only delegate. put,
 * putLong, setUri and remove write into the same wrapped intent, and put and putLong return this
 * so calls can be chained.
 */
package SYLELIA;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import logging.Logger2;

import java.util.ArrayList;

/**
 * Wraps an Intent so that reading its extras never throws: a null intent is replaced by an empty
 * one, and a bad parcel or a value of another type gives the default instead of an exception.
 */
public class IntentParams {
    private static final String TAG = "IntentParams";

    private final Intent intent;

    public IntentParams(Intent intent) {
        // Swapping a null intent for a new empty one lets every method dereference intent without
        // checks; getIntent then returns that empty intent rather than null.
        this.intent = intent != null ? intent : new Intent();
    }

    /**
     * The wrapped intent; writes through put/remove/setUri change it.
     */
    public Intent getIntent() {
        return intent;
    }

    public String getAction() {
        return intent.getAction();
    }

    public Uri getData() {
        return intent.getData();
    }

    public Uri getUri() {
        return intent.getData();
    }

    public void setUri(Uri uri) {
        intent.setData(uri);
    }

    /**
     * The extras as they are, null when the intent has none.
     */
    public Bundle getExtras() {
        try {
            // Reading the extras can unparcel them, so a runtime failure here is logged and
            // treated as having no extras.
            return intent.getExtras();
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getExtras failed");
            return null;
        }
    }

    /**
     * The extras, or an empty bundle when there are none, so callers can read from it directly.
     */
    public Bundle getBundle() {
        Bundle extras = getExtras();
        // The empty bundle is not attached to the intent, so writing into it does not change the
        // intent.
        return extras != null ? extras : new Bundle();
    }

    public Bundle getBundle(String key) {
        try {
            return intent.getBundleExtra(key);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getBundle failed");
            return null;
        }
    }

    public Bundle getBundleExtra(String key) {
        return getBundle(key);
    }

    public String getString(String key) {
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getString failed");
            return null;
        }
    }

    public String getStringExtra(String key) {
        return getString(key);
    }

    /**
     * The extra under key written as text, whatever its type; null when absent.
     */
    public String getParam(String key) {
        Bundle extras = getExtras();
        if (extras == null) {
            return null;
        }
        try {
            // get reads a value of any type. For example, an int 5 gives "5" and a boolean true
            // gives "true", while a missing key stays null rather than becoming "null".
            Object value = extras.get(key);
            return value != null ? String.valueOf(value) : null;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getParam failed");
            return null;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            // getIntExtra itself returns defValue when the key is missing or holds another type;
            // the catch covers failures while unparcelling.
            return intent.getIntExtra(key, defValue);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getInt failed");
            return defValue;
        }
    }

    public int getIntExtra(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public long getLong(String key) {
        try {
            // The default is fixed at 0, so a stored 0 and a missing key cannot be told apart.
            return intent.getLongExtra(key, 0L);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getLong failed");
            return 0L;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return intent.getBooleanExtra(key, defValue);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getBoolean failed");
            return defValue;
        }
    }

    public boolean getBooleanExtra(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public ArrayList<String> getStringList(String key) {
        try {
            return intent.getStringArrayListExtra(key);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getStringList failed");
            return null;
        }
    }

    /**
     * A list extra of any element type (strings, uris ...); null when absent or unreadable.
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList(String key) {
        Bundle extras = getExtras();
        if (extras == null) {
            return null;
        }
        try {
            Object value = extras.get(key);
            // Only the list type is checked, not its elements; a wrong T therefore fails at the
            // caller when an element is used, outside this try.
            return value instanceof ArrayList ? (ArrayList<T>) value : null;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getList failed");
            return null;
        }
    }

    public <T extends Parcelable> ArrayList<T> getParcelableList(String key) {
        try {
            return intent.getParcelableArrayListExtra(key);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getParcelableList failed");
            return null;
        }
    }

    public ArrayList<Uri> getUriList(String key) {
        // T is inferred as Uri here; the elements are not checked to be Uri.
        return getParcelableList(key);
    }

    public IntentParams put(String key, String value) {
        // Returning this allows chains such as put("a", "x").putLong("b", 1L) on the same intent.
        intent.putExtra(key, value);
        return this;
    }

    public IntentParams putString(String key, String value) {
        return put(key, value);
    }

    public IntentParams putLong(String key, long value) {
        intent.putExtra(key, value);
        return this;
    }

    public void remove(String key) {
        // Removing a key that is not there leaves the extras unchanged.
        intent.removeExtra(key);
    }
}
