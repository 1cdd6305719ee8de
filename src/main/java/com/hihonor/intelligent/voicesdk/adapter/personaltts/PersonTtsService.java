/*
 * Defines personal-voice synthesis: init takes string params and reports through InitListener, and
 * the other calls report through SynthesisCallback. Every method but init declares
 * RemoteException, so callers must handle a failing remote call.
 */
package com.hihonor.intelligent.voicesdk.adapter.personaltts;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Map;

/**
 * Personal voice synthesis, served by the voice engine or the plugin engine.
 */
public interface PersonTtsService {
    void init(Map<String, String> params, InitListener listener);

    void loadCacheAudio(Bundle params, SynthesisCallback callback) throws RemoteException;

    void startStreamSynthesis(Bundle params, SynthesisCallback callback) throws RemoteException;

    void startSynthesis(String text, String tone, String format, SynthesisCallback callback)
            throws RemoteException;

    void stopSynthesis(String text) throws RemoteException;

    void destroyEngine() throws RemoteException;
}
