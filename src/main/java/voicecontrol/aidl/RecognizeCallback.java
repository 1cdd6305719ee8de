package voicecontrol.aidl;

import android.os.IInterface;

/**
 * Callback binder the voice control service reports a recognition to; only its binder is sent
 * with startRecognize and recognizeWithParams.
 */
public interface RecognizeCallback extends IInterface {
}
