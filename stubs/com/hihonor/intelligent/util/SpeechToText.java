package com.hihonor.intelligent.util;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Helper of the speech recognition stand-ins (the cloud kit's socket client, the voice engine
 * adapter's recognizer), not a class of either: recognises the words in microphone audio (raw
 * 16 kHz 16-bit mono PCM, as the app records it) by handing it to Debian's pocketsphinx with its
 * US English model (pocketsphinx_continuous -infile). No pocketsphinx, no words.
 */
public final class SpeechToText {
    private static final String TAG = "SpeechToText";

    private static final int TIMEOUT_SECONDS = 60;

    private SpeechToText() {
    }

    /**
     * The words pocketsphinx hears in the audio, one space between utterances; "" for none.
     */
    public static String recognise(byte[] pcm) {
        if (pcm == null || pcm.length == 0) {
            return "";
        }
        File audio = null;
        try {
            audio = File.createTempFile("speech", ".raw");
            try (FileOutputStream out = new FileOutputStream(audio)) {
                out.write(pcm);
            }
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", audio.getAbsolutePath(),
                    "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text;
            try (InputStream in = process.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                return "";
            }
            return text.trim().replaceAll("\\s+", " ");
        } catch (IOException e) {
            LogUtil.error(TAG, "pocketsphinx not run: " + e.getMessage());
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } finally {
            if (audio != null && !audio.delete()) {
                audio.deleteOnExit();
            }
        }
    }
}
