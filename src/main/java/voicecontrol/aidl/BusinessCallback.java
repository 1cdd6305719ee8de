package voicecontrol.aidl;

import android.os.IInterface;

/**
 * Callback binder the voice control service answers a business intent to; only its binder is
 * sent with sendBusinessIntent.
 */
public interface BusinessCallback extends IInterface {
}
