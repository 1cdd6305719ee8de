/*
 * Receives recognizer callbacks through the binder stub and passes each one on unchanged to a
 * local RecognizerListener, dropping the call when no listener was given.
 */
package recognition.callback;

import android.os.RemoteException;

import remote.IRemoteRecognizerListener;

public class RemoteListenerAdapter extends IRemoteRecognizerListener.Stub {
    /**
     * May be null; every callback checks it before forwarding.
     */
    public final RecognizerListener listener;

    public RemoteListenerAdapter(RecognizerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEnd() throws RemoteException {
        if (listener != null) {
            listener.onEnd();
        }
    }

    @Override
    public void onError(int errorCode, String message) throws RemoteException {
        if (listener != null) {
            listener.onError(errorCode, message);
        }
    }

    @Override
    public void onPartialResult(String result) throws RemoteException {
        if (listener != null) {
            listener.onPartialResult(result);
        }
    }

    @Override
    public void onStart() throws RemoteException {
        if (listener != null) {
            listener.onStart();
        }
    }
}
