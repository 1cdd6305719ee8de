package android.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the maker's rotation callback of its system image (android.view.IHwRotateObserver):
 * told of a display rotation with the rotation before and after it. Stub is the local
 * implementation the app subclasses.
 */
public interface IHwRotateObserver extends IInterface {
    void onRotate(int from, int to) throws RemoteException;

    /**
     * Local implementation base.
     */
    abstract class Stub extends Binder implements IHwRotateObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
