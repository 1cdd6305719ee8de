package com.hihonor.lens.vqa.mmqa.player;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 流式语音播放配置
 *
 */
class AudioConfig {
    /**
     * 16-bit mono PCM, so one second at 24000 Hz is 24000 × 2 = 48000 bytes.
     */
    public static final int ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public static final int HN_SAMPLE_RATE_HZ = 24000;

    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;

    public static final int CONTENT_TYPE = AudioAttributes.CONTENT_TYPE_MUSIC;

    public static final int USAGE_TYPE = AudioAttributes.USAGE_ASSISTANCE_SONIFICATION;

    private static final String TAG = "AudioConfig";

    /**
     * Read when a track is built. setRate only affects AudioStreamTrack instances created after
     * the call, because the track is created in their constructor.
     */
    private static int rate = HN_SAMPLE_RATE_HZ;

    /**
     * 创建指定特性的AudioAttributes对象
     *
     * @return AudioAttributes 新建的AudioAttributes对象
     */
    public static AudioAttributes createAudioAttributes() {
        // The legacy stream type sets usage and content type of its own, so it goes first and
        // the two setters after it decide them.
        return new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(USAGE_TYPE)
                .setContentType(CONTENT_TYPE)
                .build();
    }

    /**
     * 创建指定格式AudioFormat 对象
     *
     * @return 返回新建的AudioFormat对象
     */
    public static AudioFormat createAudioFormat() {
        return new AudioFormat.Builder()
                .setChannelMask(CHANNEL_CONFIG)
                .setEncoding(ENCODING_FORMAT)
                .setSampleRate(rate)
                .build();
    }

    /**
     * 获取最小缓冲区大小
     *
     * @param multiples 缓冲区大小倍数
     * @return 缓冲区大小
     */
    public static int getMinBufferSize(int multiples) {
        // AudioTrack.getMinBufferSize returns a negative error code on bad parameters, and
        // multiplying keeps it negative.
        return AudioTrack.getMinBufferSize(rate, CHANNEL_CONFIG, ENCODING_FORMAT) * multiples;
    }

    public static void setRate(int rate) {
        AudioConfig.rate = rate;
    }

    /**
     * 判断语音配置是否是自定义的AudioAttributes
     *
     * @param audioAttributes 传入的Attributes
     * @return true 是自定义的配置，false 不是自定义的配置
     */
    public static boolean isSelfAudioAttributes(AudioAttributes audioAttributes) {
        // Recognises attributes from createAudioAttributes by content type and usage only; the
        // legacy stream type is not compared.
        return audioAttributes != null
                && audioAttributes.getContentType() == CONTENT_TYPE
                && audioAttributes.getUsage() == USAGE_TYPE;
    }

    private AudioConfig() {
    }
}
