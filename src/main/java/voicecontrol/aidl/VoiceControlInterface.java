/*
 * Declares a Binder interface for driving a remote voice recognition service, together with the
 * client-side code that turns each call into a Binder transaction. Callers get an instance from
 * Stub.asInterface, which returns the in-process object when the binder is local and otherwise
 * wraps the binder in a Proxy. Each Proxy method follows the same pattern. It obtains two Parcels,
 * writes the interface token and then its arguments in a fixed order, and transacts with a code
 * specific to that method. It then reads the reply, unless transact returns false and Stub's
 * shared default implementation is set, in which case it forwards the call to that default. Both
 * Parcels are recycled in a finally block whatever the outcome.
 */
package voicecontrol.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.Session;

import java.util.Map;

/**
 * Every method can throw RemoteException, which a Proxy call raises when the binder call itself
 * fails or when readException finds an exception reported by the remote side.
 */
public interface VoiceControlInterface extends IInterface {

    /**
     * Stub is a Binder, and in the shown code it supplies the static entry points asInterface and
     * getDefaultImpl and hosts the Proxy class.
     */
    abstract class Stub extends Binder implements VoiceControlInterface {
        /**
         * Returns the fallback shared by every Proxy. While this is null, every Proxy method reads
         * the reply and never forwards the call.
         */
        public static VoiceControlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Converts a raw IBinder into this interface, preferring a direct local object over
         * marshalling.
         */
        public static VoiceControlInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must null-check the result
            // before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns an object registered under this descriptor only when the
            // binder lives in the calling process. For a binder from another process it returns
            // null, and execution falls through to the Proxy.
            IInterface iInterface = obj.queryLocalInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
            // The instanceof check keeps a local object of some other type, registered under the
            // same descriptor, from reaching the cast; without it the cast would throw
            // ClassCastException.
            if (iInterface != null && (iInterface instanceof VoiceControlInterface)) {
                return (VoiceControlInterface) iInterface;
            }
            // A new Proxy is built on each call. Proxies keep no per-instance state besides the
            // binder, so two proxies for one binder behave identically.
            return new Proxy(obj);
        }

        /**
         * Marshals each interface call into a Parcel and sends it through the remote binder. The
         * write order in each method is the exact order the receiving side has to read.
         */
        public static class Proxy implements VoiceControlInterface {
            /**
             * Public and static, so one assignment changes the fallback for all Proxy instances.
             * It is consulted only when transact returns false; a non-null value then receives the
             * same call with the original argument objects, and the reply is not read.
             */
            public static VoiceControlInterface sDefaultImpl;
            /**
             * The binder that every transaction goes through. asBinder also returns it, so this
             * proxy can itself be written into another Parcel as a binder.
             */
            public IBinder remote;

            /**
             * asInterface only constructs a Proxy for a non-null binder.
             */
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            // Writes one entry of the parameter map passed to recognizeWithParams
            public static void writeParamEntry(Parcel dataIn, String key, String value) {
                // Writes the key before the value, each through writeString, which also accepts
                // null strings. The receiver must read the pairs in this order, after the count
                // written by recognizeWithParams.
                dataIn.writeString(key);
                dataIn.writeString(value);
            }

            // Writes one entry of the lexicon map passed to updateLexicon
            public static void writeLexiconEntry(Parcel dataIn, String key, String value) {
                // Uses the same key-then-value layout as writeParamEntry, but only updateLexicon
                // calls it, so a change here affects only the lexicon transaction.
                dataIn.writeString(key);
                dataIn.writeString(value);
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returning the underlying binder lets callers of asBinder, such as
                // writeStrongBinder, pass along the remote object itself rather than this wrapper.
                return this.remote;
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void recognizeVoice(Intent intent) throws RemoteException {
                // Parcels come from a shared pool and must be given back with recycle. The finally
                // block does this even when transact or readException throws.
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come before any argument, so the receiver can check with
                    // enforceInterface that the parcel was meant for this interface.
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Nullable Parcelable convention: a 1 flag followed by the Intent's own
                    // fields, or a lone 0 for null. The receiver reads the flag first to decide
                    // whether to unparcel; for example, a null intent adds only the int 0 after
                    // the token.
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 5 selects recognizeVoice on the receiving side. The reply is read when
                    // transact returns true, and also when it returns false with no default set;
                    // only false with a default set forwards the call. Flags 0 make the call
                    // synchronous, so it waits for the reply.
                    if (this.remote.transact(5, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the remote method wrote. For a void method
                        // nothing else follows in the reply.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().recognizeVoice(intent);
                    }
                } finally {
                    // Both Parcels are released only after every read from the reply has finished,
                    // since finally runs after the try body, including its return statements.
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void recognizeText(Intent intent) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // The marshalling is the same as in recognizeVoice. Only the code, 6, tells
                    // the receiver that this is text recognition.
                    if (this.remote.transact(6, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().recognizeText(intent);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public boolean isRecognizing() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as false, so only a nonzero int in the reply turns it true.
                boolean recognizing = false;
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 3. The payload is the token alone, and the answer comes back in the
                    // reply.
                    if (this.remote.transact(3, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The boolean travels as an int: 0 reads as false, and any other value,
                        // such as 1 or -1, reads as true.
                        if (reply.readInt() != 0) {
                            recognizing = true;
                        }
                        // Returning from inside try still runs finally, so the reply is recycled
                        // only after readInt has consumed it.
                        return recognizing;
                    }
                    // On the fallback path the default implementation's answer is returned
                    // directly, and the reply Parcel is never read.
                    return Stub.getDefaultImpl().isRecognizing();
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void cancelRecognize() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 7, with a payload of just the interface token.
                    if (this.remote.transact(7, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelRecognize();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void cancelRecognizeAndBusiness() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 8. The payload is identical to cancelRecognize's (token only), so the
                    // code alone separates the two requests.
                    if (this.remote.transact(8, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelRecognizeAndBusiness();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void stopRecognize() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 9. Like the cancel calls, it sends only the token, so only the code
                    // distinguishes it from them.
                    if (this.remote.transact(9, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stopRecognize();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void writeAudio(byte[] bytes, int count, int rate) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // writeByteArray writes the array length and then the bytes, or -1 for a null
                    // array. The whole array is sent whatever count says.
                    dataIn.writeByteArray(bytes);
                    // count and rate follow the array in that order. For example, a 640-byte array
                    // is written as the int 640 and the 640 bytes, then count, then rate.
                    dataIn.writeInt(count);
                    dataIn.writeInt(rate);
                    // Code 10. The call blocks until the remote side replies, so each audio chunk
                    // costs one full round trip.
                    if (this.remote.transact(10, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().writeAudio(bytes, count, rate);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void release() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 11, token only; the reply carries at most an exception.
                    if (this.remote.transact(11, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().release();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void renewSession(Intent intent) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 12, with the same flagged-Intent payload as recognizeVoice.
                    if (this.remote.transact(12, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().renewSession(intent);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void stopBusiness(Intent intent) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 13, with a flagged Intent like renewSession; the receiver tells the two
                    // apart by code alone.
                    if (this.remote.transact(13, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stopBusiness(intent);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void updateVoiceContext(String context) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // A null context is written as a null string and read back as null, not as an
                    // empty string.
                    dataIn.writeString(context);
                    // Code 14, with the token and one string.
                    if (this.remote.transact(14, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateVoiceContext(context);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void updateVoiceEvent(String event) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    dataIn.writeString(event);
                    // Code 15, with the same token-plus-string layout as updateVoiceContext.
                    if (this.remote.transact(15, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateVoiceEvent(event);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void updateSwitch(Intent intent) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 16, with a flagged Intent payload.
                    if (this.remote.transact(16, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateSwitch(intent);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void updateLexicon(Map<String, String> map) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // -1 marks a null map and differs from 0 for an empty map, so the receiver can
                    // tell the two apart. For example, a map holding one pair "a"→"b" is written
                    // as 1, then "a", then "b".
                    if (map == null) {
                        dataIn.writeInt(-1);
                    } else {
                        dataIn.writeInt(map.size());
                        // Entries go out in the map's own iteration order. The count written above
                        // must equal the number of pairs that follow, or the receiver would
                        // misread everything after them.
                        map.forEach((key, value) -> writeLexiconEntry(dataIn, key, value));
                    }
                    // Code 17. The forward on the fallback path passes the original map object.
                    if (this.remote.transact(17, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateLexicon(map);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void updateNluSceneHotwords(String hotwords) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    dataIn.writeString(hotwords);
                    // Code 18, with the token and one string.
                    if (this.remote.transact(18, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateNluSceneHotwords(hotwords);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void deleteContactInfo() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 21, token only.
                    if (this.remote.transact(21, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().deleteContactInfo();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void deleteAppInfo() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 22, token only.
                    if (this.remote.transact(22, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().deleteAppInfo();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void refreshData(Intent intent) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 23, with a flagged Intent payload.
                    if (this.remote.transact(23, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().refreshData(intent);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public int getInteractionId() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 25. After the exception header, the reply holds a single int.
                    if (this.remote.transact(25, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // readException must come first; reading the int before it would take the
                        // header as the result.
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().getInteractionId();
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public long getDialogId() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 24, adjacent to getInteractionId's 25 although declared after it. Codes
                    // do not follow declaration order, so the code, not the position, ties each
                    // method to its handler.
                    if (this.remote.transact(24, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The result is 64 bits wide and is read with readLong to match; reading
                        // an int here would return only part of the value.
                        return reply.readLong();
                    }
                    return Stub.getDefaultImpl().getDialogId();
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void uploadClientInfo(Session info, String awareness) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // The Session uses the same 1/0 flag convention as the Intent arguments,
                    // serialized through its own writeToParcel.
                    if (info != null) {
                        dataIn.writeInt(1);
                        info.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // awareness follows the Session data, or just the 0 flag when the session is
                    // null. The receiver therefore has to read the flag before it can locate this
                    // string.
                    dataIn.writeString(awareness);
                    // Code 26.
                    if (this.remote.transact(26, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().uploadClientInfo(info, awareness);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void handleBusinessFinished(Session session) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (session != null) {
                        dataIn.writeInt(1);
                        session.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 27, with a flagged Session and nothing after it.
                    if (this.remote.transact(27, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().handleBusinessFinished(session);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void recognizeWithParams(String text, Map<String, String> params, String collector, RecognizeCallback callback) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Field order is text, map, collector, then callback binder, and the receiver
                    // must read them in exactly that order.
                    dataIn.writeString(text);
                    // Same null and size scheme as updateLexicon: -1 for null, otherwise the count
                    // and then key/value pairs written by writeParamEntry.
                    if (params == null) {
                        dataIn.writeInt(-1);
                    } else {
                        dataIn.writeInt(params.size());
                        params.forEach((key, value) -> writeParamEntry(dataIn, key, value));
                    }
                    dataIn.writeString(collector);
                    // The callback is sent as its binder, so the remote side can call back into
                    // this process. A null callback is written as a null binder rather than being
                    // skipped, which keeps the field positions fixed.
                    dataIn.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 28.
                    if (this.remote.transact(28, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().recognizeWithParams(text, params, collector, callback);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void uploadHotWords(Bundle params) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Bundle arguments use the same flag convention: a 1 before the Bundle's
                    // contents, or 0 for null.
                    if (params != null) {
                        dataIn.writeInt(1);
                        params.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 30.
                    if (this.remote.transact(30, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().uploadHotWords(params);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void cancelStreamResult() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 31, token only.
                    if (this.remote.transact(31, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelStreamResult();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void clearContext() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 32, token only.
                    if (this.remote.transact(32, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearContext();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void cancelUploadPoiInfo() throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // Code 34, token only.
                    if (this.remote.transact(34, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelUploadPoiInfo();
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void uploadContactInfo(Bundle bundle) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (bundle != null) {
                        dataIn.writeInt(1);
                        bundle.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 19, with a flagged Bundle payload like uploadHotWords but a different
                    // code.
                    if (this.remote.transact(19, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().uploadContactInfo(bundle);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void uploadAppInfo(String appInfo) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    // A null appInfo arrives as a null string.
                    dataIn.writeString(appInfo);
                    // Code 20.
                    if (this.remote.transact(20, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().uploadAppInfo(appInfo);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void switchRecognizeEngine(Intent intent) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // Code 4, with a flagged Intent payload.
                    if (this.remote.transact(4, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().switchRecognizeEngine(intent);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void startRecognize(Intent intent, RecognizeCallback callback) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // The callback binder is written after the Intent data, or after the 0 flag
                    // when the intent is null, so its position depends on the flag.
                    dataIn.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 29.
                    if (this.remote.transact(29, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().startRecognize(intent, callback);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void startListening(Bundle bundle, voicecontrol.aidl.Stub stub) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (bundle != null) {
                        dataIn.writeInt(1);
                        bundle.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // The second parameter is the package-level type named Stub, not the nested
                    // Stub class above. Its binder is written the same way as the callbacks, as
                    // null when absent.
                    dataIn.writeStrongBinder(stub != null ? stub.asBinder() : null);
                    // Code 33.
                    if (this.remote.transact(33, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().startListening(bundle, stub);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }

            @Override // voicecontrol.aidl.VoiceControlInterface
            public void sendBusinessIntent(Intent intent, BusinessCallback callback) throws RemoteException {
                Parcel dataIn = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataIn.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                    if (intent != null) {
                        dataIn.writeInt(1);
                        intent.writeToParcel(dataIn, 0);
                    } else {
                        dataIn.writeInt(0);
                    }
                    // The callback binder follows the Intent, as in startRecognize, and a null
                    // callback is sent as a null binder.
                    dataIn.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 1.
                    if (this.remote.transact(1, dataIn, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendBusinessIntent(intent, callback);
                    }
                } finally {
                    reply.recycle();
                    dataIn.recycle();
                }
            }
        }
    }

    /**
     * Methods are declared in alphabetical order, which bears no relation to the transaction codes
     * Proxy uses for them.
     */
    void cancelRecognize() throws RemoteException;

    void cancelRecognizeAndBusiness() throws RemoteException;

    void cancelStreamResult() throws RemoteException;

    void cancelUploadPoiInfo() throws RemoteException;

    void clearContext() throws RemoteException;

    void deleteAppInfo() throws RemoteException;

    void deleteContactInfo() throws RemoteException;

    /**
     * Returned as a 64-bit value; Proxy reads it with readLong.
     */
    long getDialogId() throws RemoteException;

    /**
     * Returned as a 32-bit value; Proxy reads it with readInt after the exception header.
     */
    int getInteractionId() throws RemoteException;

    void handleBusinessFinished(Session session) throws RemoteException;

    /**
     * Over Binder this arrives as an int, and any nonzero value counts as true.
     */
    boolean isRecognizing() throws RemoteException;

    void recognizeText(Intent intent) throws RemoteException;

    void recognizeVoice(Intent intent) throws RemoteException;

    /**
     * A null params map is sent as size -1, and callback may be null.
     */
    void recognizeWithParams(String text, Map<String, String> params, String collector, RecognizeCallback callback) throws RemoteException;

    void refreshData(Intent intent) throws RemoteException;

    void release() throws RemoteException;

    void renewSession(Intent intent) throws RemoteException;

    void sendBusinessIntent(Intent intent, BusinessCallback businessCallback) throws RemoteException;

    /**
     * The second parameter refers to the package-level Stub type, not to
     * VoiceControlInterface.Stub.
     */
    void startListening(Bundle bundle, voicecontrol.aidl.Stub stub) throws RemoteException;

    void startRecognize(Intent intent, RecognizeCallback recognizeCallback) throws RemoteException;

    void stopBusiness(Intent intent) throws RemoteException;

    void stopRecognize() throws RemoteException;

    void switchRecognizeEngine(Intent intent) throws RemoteException;

    /**
     * The map is flattened to a count followed by string pairs; null is sent as -1.
     */
    void updateLexicon(Map<String, String> map) throws RemoteException;

    void updateNluSceneHotwords(String hotwords) throws RemoteException;

    void updateSwitch(Intent intent) throws RemoteException;

    void updateVoiceContext(String context) throws RemoteException;

    void updateVoiceEvent(String event) throws RemoteException;

    void uploadAppInfo(String appInfo) throws RemoteException;

    /**
     * The Session travels behind a presence flag, followed by the awareness string.
     */
    void uploadClientInfo(Session session, String awareness) throws RemoteException;

    void uploadContactInfo(Bundle bundle) throws RemoteException;

    void uploadHotWords(Bundle bundle) throws RemoteException;

    /**
     * The whole byte array is marshalled, with count and rate sent as separate ints after it.
     */
    void writeAudio(byte[] bytes, int count, int rate) throws RemoteException;
}
