package com.hihonor.voiceaccess.auth;

/**
 * Stand-in for the voice-access authentication SDK's auth callback.
 */
public interface VoiceAccessAuthCallback {
    void onResult(VoiceAccessAuthResp voiceAccessAuthResp);
}
