package voicecontrol.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Listener binder handed to startListening: the voice control service calls back into it.
 */
public abstract class Stub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
