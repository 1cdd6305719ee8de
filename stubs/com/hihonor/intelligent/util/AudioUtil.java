package com.hihonor.intelligent.util;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the voice/intelligence cloud kit's audio helper: the duration in milliseconds of a
 * PCM wave file, worked out from its header (byte rate) and its data size; 0 when unreadable.
 */
public final class AudioUtil {
    private static final String TAG = "AudioUtil";

    private static final int WAVE_HEADER_SIZE = 44;

    private AudioUtil() {
    }

    public static int getDuration(String path) {
        if (path == null) {
            return 0;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            if (file.length() <= WAVE_HEADER_SIZE) {
                return 0;
            }
            file.seek(28);
            int byteRate = Integer.reverseBytes(file.readInt());
            if (byteRate <= 0) {
                return 0;
            }
            return (int) ((file.length() - WAVE_HEADER_SIZE) * 1000L / byteRate);
        } catch (IOException e) {
            LogUtil.error(TAG, "read duration failed");
            return 0;
        }
    }
}
