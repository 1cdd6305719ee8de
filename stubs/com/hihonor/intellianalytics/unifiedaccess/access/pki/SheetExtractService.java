package com.hihonor.intellianalytics.unifiedaccess.access.pki;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.intelligent.util.OcrLines;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AI cloud's table extraction service (".../extract-sheet", no machine here has
 * that cloud), answered in-process behind the access gateway stand-in: finds the ruled grid of a
 * table picture (rows and columns of dark pixels across most of the picture), reads each cell's
 * text with Debian's tesseract (OcrLines) and answers
 * {"code":0,"message":"success","data":{"tables":[{"rows":R,"cols":C,"cells":[{"row":r,"col":c,
 * "rowSpan":1,"colSpan":1,"text":"..."}]}]}}; a picture without a grid gives "tables":[].
 */
final class SheetExtractService {
    private static final String TAG = "SheetExtractService";

    private static final int MAX_SIDE = 1600;

    private static final int DARK_LUMA = 128;

    /**
     * A row (column) is part of a ruling line when this share of its pixels is dark.
     */
    private static final float LINE_SHARE = 0.6f;

    /**
     * Above this many cells the whole picture is read once and lines go to the cell holding their
     * centre, instead of one read per cell.
     */
    private static final int MAX_CELL_READS = 40;

    private SheetExtractService() {
    }

    /**
     * @param picture the table picture
     * @return the answer body data, or null when the picture can't be decoded
     */
    static JSONObject extract(File picture) throws JSONException {
        Bitmap source = BitmapFactory.decodeFile(picture.getAbsolutePath());
        if (source == null) {
            return null;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap bitmap = scale < 1f ? Bitmap.createScaledBitmap(source,
                Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true) : source;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] dark = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            dark[i] = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < DARK_LUMA;
        }
        List<Integer> rowLines = rulingLines(dark, width, height, true);
        List<Integer> colLines = rulingLines(dark, width, height, false);
        JSONArray tables = new JSONArray();
        if (rowLines.size() >= 2 && colLines.size() >= 2) {
            tables.put(readTable(bitmap, picture, scale, rowLines, colLines));
        }
        return new JSONObject().put("tables", tables);
    }

    /**
     * Centres of the ruling lines across the picture: rows (horizontal lines) or columns.
     */
    private static List<Integer> rulingLines(boolean[] dark, int width, int height, boolean horizontal) {
        int count = horizontal ? height : width;
        int span = horizontal ? width : height;
        List<Integer> lines = new ArrayList<>();
        int start = -1;
        for (int i = 0; i <= count; i++) {
            boolean isLine = false;
            if (i < count) {
                int darkCount = 0;
                for (int j = 0; j < span; j++) {
                    if (dark[horizontal ? i * width + j : j * width + i]) {
                        darkCount++;
                    }
                }
                isLine = darkCount >= span * LINE_SHARE;
            }
            if (isLine && start < 0) {
                start = i;
            } else if (!isLine && start >= 0) {
                lines.add((start + i - 1) / 2);
                start = -1;
            }
        }
        return lines;
    }

    private static JSONObject readTable(Bitmap bitmap, File picture, float scale, List<Integer> rowLines,
            List<Integer> colLines) throws JSONException {
        int rows = rowLines.size() - 1;
        int cols = colLines.size() - 1;
        String[][] texts = new String[rows][cols];
        if (rows * cols <= MAX_CELL_READS) {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    texts[r][c] = readCell(bitmap, colLines.get(c), rowLines.get(r), colLines.get(c + 1),
                            rowLines.get(r + 1));
                }
            }
        } else {
            for (OcrLines.Line line : OcrLines.read(picture)) {
                int r = slot(rowLines, (line.top + line.bottom) / 2f * scale);
                int c = slot(colLines, (line.left + line.right) / 2f * scale);
                if (r >= 0 && c >= 0) {
                    texts[r][c] = texts[r][c] == null ? line.text : texts[r][c] + "\n" + line.text;
                }
            }
        }
        JSONArray cells = new JSONArray();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                cells.put(new JSONObject().put("row", r).put("col", c).put("rowSpan", 1).put("colSpan", 1)
                        .put("text", texts[r][c] == null ? "" : texts[r][c]));
            }
        }
        return new JSONObject().put("rows", rows).put("cols", cols).put("cells", cells);
    }

    private static int slot(List<Integer> lines, float position) {
        for (int i = 0; i + 1 < lines.size(); i++) {
            if (position >= lines.get(i) && position < lines.get(i + 1)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The text inside one cell, its ruling lines left out.
     */
    private static String readCell(Bitmap bitmap, int left, int top, int right, int bottom) {
        int inset = 3;
        int width = right - left - 2 * inset;
        int height = bottom - top - 2 * inset;
        if (width < 4 || height < 4) {
            return "";
        }
        Bitmap cell = Bitmap.createBitmap(bitmap, left + inset, top + inset, width, height);
        File file = null;
        try {
            file = File.createTempFile("sheet_cell", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cell.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder text = new StringBuilder();
            for (OcrLines.Line line : OcrLines.read(file)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.text);
            }
            return text.toString();
        } catch (IOException e) {
            RunLog.e(TAG, "cell not read: " + e.getMessage());
            return "";
        } finally {
            if (file != null && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }
}
