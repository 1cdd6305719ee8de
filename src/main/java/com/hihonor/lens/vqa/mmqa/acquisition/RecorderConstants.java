/*
 * Fixes the capture format: voice-recognition source and 16 kHz mono 16-bit PCM, that is 16000 × 2
 * = 32000 bytes per second.
 */
package com.hihonor.lens.vqa.mmqa.acquisition;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * 音频录制常量
 */
public interface RecorderConstants {
    int AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_RECOGNITION;

    int SAMPLE_RATE_16K = 16000;

    int CHANNEL = AudioFormat.CHANNEL_IN_MONO;

    int ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;

    String FORMAT_PCM = "pcm";
}
