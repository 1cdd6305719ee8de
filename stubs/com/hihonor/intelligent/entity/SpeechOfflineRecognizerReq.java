package com.hihonor.intelligent.entity;

import android.net.Uri;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;

/**
 * Stand-in for the voice/intelligence cloud kit's audio-file recognition request: a recognition
 * request for the audio file a uri names.
 */
public class SpeechOfflineRecognizerReq extends SpeechRecognizerRequest {
    private transient Uri audioUri;

    public Uri getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(Uri audioUri) {
        this.audioUri = audioUri;
    }
}
