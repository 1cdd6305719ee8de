package com.hihonor.intelligent.util;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Helper of the cloud kit stand-ins (picture translation, multimodal Q&A), not a class of the kit:
 * reads the text lines of an image the way the cloud's text recognition would, by handing the
 * image file to Debian's tesseract-ocr ("tesseract IMAGE stdout tsv") and joining the words it
 * reports into lines with their bounds. No tesseract, no lines.
 */
public final class OcrLines {
    private static final String TAG = "OcrLines";

    private static final int WORD_LEVEL = 5;

    private static final long TIMEOUT_SECONDS = 60;

    private OcrLines() {
    }

    /**
     * One recognised line: its text and bounds in image pixels.
     */
    public static final class Line {
        public final String text;

        public final int left;

        public final int top;

        public final int right;

        public final int bottom;

        Line(String text, int left, int top, int right, int bottom) {
            this.text = text;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * The lines of text in the image file, top to bottom as tesseract orders them.
     */
    public static List<Line> read(File image) {
        List<Line> lines = new ArrayList<>();
        if (image == null || !image.isFile()) {
            return lines;
        }
        ProcessBuilder builder = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout", "tsv");
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        Map<String, List<String[]>> words = new LinkedHashMap<>();
        try {
            Process process = builder.start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                while ((row = reader.readLine()) != null) {
                    String[] cols = row.split("\t", -1);
                    if (cols.length < 12 || !String.valueOf(WORD_LEVEL).equals(cols[0]) || cols[11].trim().isEmpty()) {
                        continue;
                    }
                    String key = cols[1] + "/" + cols[2] + "/" + cols[3] + "/" + cols[4];
                    words.computeIfAbsent(key, k -> new ArrayList<>()).add(cols);
                }
            }
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "tesseract not run: " + e.getMessage());
            return lines;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return lines;
        }
        for (List<String[]> lineWords : words.values()) {
            StringBuilder text = new StringBuilder();
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int right = 0;
            int bottom = 0;
            for (String[] cols : lineWords) {
                int x = Integer.parseInt(cols[6]);
                int y = Integer.parseInt(cols[7]);
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x + Integer.parseInt(cols[8]));
                bottom = Math.max(bottom, y + Integer.parseInt(cols[9]));
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(cols[11].trim());
            }
            lines.add(new Line(text.toString(), left, top, right, bottom));
        }
        return lines;
    }
}
