package com.hihonor.intelligent.tts.impl;

import com.google.gson.Gson;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the voice/intelligence kit's speech synthesis engine (the cloud or on-device voice
 * engine, which no machine here has). It hands the text on to Debian's espeak-ng
 * ("espeak-ng -v VOICE -w OUT.wav TEXT"), reads the wave it writes, converts it to 16-bit mono PCM
 * at the rate the kit's players use (24 kHz) and delivers it in chunks with code "0", then the end
 * with code "3". Without espeak-ng the utterance fails with the engine-down code (-4), the message
 * being the JSON of a result naming the utterance.
 */
public class SpeechSynthesizerImpl {
    /**
     * Sample rate of the PCM the kit delivers.
     */
    public static final int SAMPLE_RATE = 24000;

    private static final String TAG = "SpeechSynthesizerImpl";

    private static final int ERROR_ENGINE_DOWN = -4;

    private static final int CHUNK_BYTES = SAMPLE_RATE / 5 * 2;

    private static final long TIMEOUT_SECONDS = 60;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tts-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Counts cancels; an utterance stops delivering once a cancel came after it started.
     */
    private final AtomicInteger generation = new AtomicInteger();

    public void speak(String utteranceId, String text, String language,
            EventListener<SpeechSynthesizerResult> listener) {
        int started = generation.get();
        executor.execute(() -> {
            byte[] pcm;
            try {
                pcm = synthesize(text, language);
            } catch (IOException e) {
                LogUtil.error(TAG, "espeak-ng failed: " + e.getMessage());
                listener.onError(ERROR_ENGINE_DOWN,
                        new Gson().toJson(new SpeechSynthesizerResult(utteranceId, String.valueOf(ERROR_ENGINE_DOWN), null)));
                return;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            for (int offset = 0; offset < pcm.length; offset += CHUNK_BYTES) {
                if (generation.get() != started) {
                    return;
                }
                byte[] chunk = Arrays.copyOfRange(pcm, offset, Math.min(pcm.length, offset + CHUNK_BYTES));
                listener.onEvent(new SpeechSynthesizerResult(utteranceId, "0", chunk));
            }
            if (generation.get() == started) {
                listener.onEvent(new SpeechSynthesizerResult(utteranceId, "3", new byte[0]));
            }
        });
    }

    /**
     * Stops the utterances in progress.
     */
    public void cancel() {
        generation.incrementAndGet();
    }

    public void release() {
        cancel();
        executor.shutdownNow();
    }

    private static byte[] synthesize(String text, String language) throws IOException, InterruptedException {
        File wave = File.createTempFile("tts", ".wav");
        try {
            Process process = new ProcessBuilder("espeak-ng", "-v", voiceOf(language), "-w", wave.getAbsolutePath(),
                    "--", text)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("espeak-ng timed out");
            }
            if (process.exitValue() != 0) {
                throw new IOException("espeak-ng exit " + process.exitValue());
            }
            return toPcm(Files.readAllBytes(wave.toPath()));
        } finally {
            if (!wave.delete()) {
                wave.deleteOnExit();
            }
        }
    }

    private static String voiceOf(String language) {
        String lang = language == null ? "en" : language.toLowerCase(Locale.ROOT);
        if (lang.startsWith("zh")) {
            return "cmn";
        }
        int dash = lang.indexOf('-');
        return dash > 0 ? lang.substring(0, dash) : lang;
    }

    /**
     * The 16-bit PCM of a RIFF wave, mixed to mono and resampled to {@link #SAMPLE_RATE}.
     */
    private static byte[] toPcm(byte[] wave) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(wave).order(ByteOrder.LITTLE_ENDIAN);
        if (wave.length < 12 || buffer.getInt(0) != 0x46464952 || buffer.getInt(8) != 0x45564157) {
            throw new IOException("not a wave file");
        }
        int channels = 1;
        int rate = SAMPLE_RATE;
        int position = 12;
        while (position + 8 <= wave.length) {
            int id = buffer.getInt(position);
            int size = buffer.getInt(position + 4);
            int body = position + 8;
            if (id == 0x20746d66) {
                channels = Math.max(1, buffer.getShort(body + 2));
                rate = buffer.getInt(body + 4);
            } else if (id == 0x61746164) {
                int length = Math.min(size, wave.length - body);
                int frames = length / (2 * channels);
                short[] mono = new short[frames];
                for (int i = 0; i < frames; i++) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += buffer.getShort(body + (i * channels + c) * 2);
                    }
                    mono[i] = (short) (sum / channels);
                }
                return resample(mono, rate);
            }
            position = body + size + (size & 1);
        }
        throw new IOException("wave has no data");
    }

    private static byte[] resample(short[] samples, int rate) {
        int count = rate == SAMPLE_RATE ? samples.length : (int) ((long) samples.length * SAMPLE_RATE / rate);
        ByteBuffer out = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            double source = (double) i * rate / SAMPLE_RATE;
            int index = (int) source;
            double fraction = source - index;
            int next = Math.min(index + 1, samples.length - 1);
            double value = samples[Math.min(index, samples.length - 1)] * (1 - fraction) + samples[next] * fraction;
            out.putShort((short) Math.round(value));
        }
        return out.array();
    }
}
