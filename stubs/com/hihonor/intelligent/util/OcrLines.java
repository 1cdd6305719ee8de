package com.hihonor.intelligent.util;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.mcs.intelligence.visionkit.api.StandInImaging;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper of the cloud kit stand-ins (picture translation, multimodal Q&A), not a class of the kit:
 * reads the text lines of an image the way the cloud's text recognition would, by handing the
 * image file to Debian's tesseract-ocr (StandInImaging.tesseractWords) and joining the words it
 * reports into lines with their bounds. No tesseract, no lines.
 */
public final class OcrLines {
    private static final String TAG = "OcrLines";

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
        List<String[]> rows = StandInImaging.tesseractWords(image);
        if (rows == null) {
            LogUtil.error(TAG, "tesseract not run");
            return lines;
        }
        Map<String, List<String[]>> words = new LinkedHashMap<>();
        for (String[] cols : rows) {
            words.computeIfAbsent(cols[1] + "/" + cols[2] + "/" + cols[3] + "/" + cols[4], k -> new ArrayList<>()).add(cols);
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
