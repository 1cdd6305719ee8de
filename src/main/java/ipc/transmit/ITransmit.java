/*
 * Declares a cross-process interface for a transfer service and the server-side Binder stub that
 * turns incoming transactions into calls on it. Each call carries the caller's package name as its
 * last argument. The stub checks the interface token, reads arguments in the exact order a client
 * proxy wrote them, invokes the matching abstract method, then writes a no-exception marker
 * followed by the result. Subclasses supply the six methods while the stub handles all
 * marshalling.
 */
package ipc.transmit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.mmsearch.sdkmms.data.FileBlock;
import com.hihonor.mmsearch.sdkmms.data.MetaInfo;
import com.hihonor.mmsearch.sdkmms.transmit.TransmitConfig;

import java.util.List;

public interface ITransmit extends IInterface {
    boolean setEnabled(boolean state, String callingPackageName) throws RemoteException;

    TransmitConfig getTransmitConfig(String callingPackageName) throws RemoteException;

    int submitMetaInfo(MetaInfo metaInfo, String callingPackageName) throws RemoteException;

    int uploadBlock(FileBlock fileBlock, String callingPackageName) throws RemoteException;

    int getTaskStatus(String callingPackageName) throws RemoteException;

    int startTransmit(String importTableName, List<String> uniqueCodes, List<String> sdkTaskInfo, String callingPackageName) throws RemoteException;

    /**
     * Registers itself under the interface descriptor so a caller in the same process can get this
     * object back directly instead of a proxy.
     */
    public abstract static class TransmitStub extends Binder implements ITransmit {
        public TransmitStub() {
            attachInterface(this, "com.hihonor.mmsearch.sdkmms.connect.ITransmit");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answer with the descriptor
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                return true;
            }

            // Transaction codes are positional and must match the client: 1 setEnabled, 2
            // getTransmitConfig, 3 submitMetaInfo, 4 uploadBlock, 5 startTransmit, 6
            // getTaskStatus, so 5 and 6 are swapped relative to declaration order.
            switch (code) {
                case 1: {
                    // A parcel carrying a different interface token is rejected with
                    // SecurityException before any argument is read.
                    data.enforceInterface("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                    // Booleans travel as ints: any non-zero value reads as true, and the result
                    // goes back as 1 or 0.
                    int result = this.setEnabled(data.readInt() != 0, data.readString()) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                    TransmitConfig config = this.getTransmitConfig(data.readString());
                    reply.writeNoException();
                    // A leading 1 or 0 tells the client whether a config object follows, so a null
                    // config can be sent back.
                    if (config != null) {
                        reply.writeInt(1);
                        config.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                    // The presence flag is read first; 0 passes null to the implementation without
                    // reading an object, and the package name follows either way.
                    int result = this.submitMetaInfo(data.readInt() != 0 ? MetaInfo.CREATOR.createFromParcel(data) : null, data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                    int result = this.uploadBlock(data.readInt() != 0 ? FileBlock.CREATOR.createFromParcel(data) : null, data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                    // Arguments are read as table name, two string lists, then package name;
                    // createStringArrayList yields null when the sender wrote a null list.
                    int result = this.startTransmit(data.readString(), data.createStringArrayList(), data.createStringArrayList(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.hihonor.mmsearch.sdkmms.connect.ITransmit");
                    int result = this.getTaskStatus(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }

            // Unknown codes, including standard ones such as ping or dump, are left to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
