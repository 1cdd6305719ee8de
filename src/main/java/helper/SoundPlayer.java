package helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import SYLELIA.ThemeUtils;

/**
 * Plays the short sounds of the camera home (shutter click, mode wheel) from res/raw.
 */
public class SoundPlayer {
    private static final int MAX_STREAMS = 2;

    private final Context appContext;

    private final SparseIntArray loadedSounds = new SparseIntArray();

    private SoundPool soundPool;

    public SoundPlayer(Context context) {
        appContext = context.getApplicationContext();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status == 0) {
                pool.play(sampleId, 1f, 1f, 1, 0, 1f);
            }
        });
    }

    /**
     * The sound style the shutter uses: 1 for the new theme's click, 0 for the general one.
     */
    public static int getSoundTheme(Context context) {
        return ThemeUtils.isNewStyle() ? 1 : 0;
    }

    /**
     * Plays a raw sound; the first play of a sound loads it and plays once loaded.
     *
     * @param context a context (the resources of the sound)
     * @param rawResId raw resource id
     */
    public void play(Context context, int rawResId) {
        SoundPool pool = soundPool;
        if (pool == null) {
            return;
        }
        int soundId = loadedSounds.get(rawResId, 0);
        if (soundId == 0) {
            loadedSounds.put(rawResId, pool.load(context != null ? context : appContext, rawResId, 1));
        } else {
            pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        loadedSounds.clear();
    }
}
