package com.hihonor.intelligent.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the voice/intelligence cloud kit's audio focus helper: keeps the audio manager the
 * kit's players request focus from.
 */
public final class AudioFocusManager {
    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    private AudioManager audioManager;

    private AudioFocusManager() {
    }

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
