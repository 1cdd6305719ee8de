package com.hihonor.mcs.intelligence.visionkit.api;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.hihonor.aipluginengine.vision.visionkit.text.Paragraph;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextElement;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the on-device vision engine (not served by any registry): the pixel
 * work the stand-in detectors share. Text is recognised by Debian's tesseract-ocr (the bitmap is
 * written to a PNG file and "tesseract in.png stdout tsv" is run); the foreground is what differs
 * from the image's border colour.
 */
public final class StandInImaging {
    private static final int COLOR_DISTANCE = 48;

    private static final int TSV_COLUMNS = 12;

    private static final int TESSERACT_TIMEOUT_SECONDS = 60;

    private StandInImaging() {
    }

    /**
     * Reads all pixels of the bitmap as ARGB ints, row by row.
     *
     * @param bitmap bitmap
     * @return pixels
     */
    public static int[] pixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * Shrinks the pixels to side x side by averaging the pixels that fall in each cell.
     *
     * @param bitmap bitmap
     * @param side side of the result
     * @return side * side ARGB pixels, row by row
     */
    public static int[] downscale(Bitmap bitmap, int side) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = pixels(bitmap);
        long[][] sums = new long[side * side][4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                long[] cell = sums[(int) ((long) y * side / height) * side + (int) ((long) x * side / width)];
                cell[0]++;
                cell[1] += (pixel >> 16) & 0xFF;
                cell[2] += (pixel >> 8) & 0xFF;
                cell[3] += pixel & 0xFF;
            }
        }
        int[] out = new int[side * side];
        for (int i = 0; i < out.length; i++) {
            long count = Math.max(1, sums[i][0]);
            out[i] = 0xFF000000 | (int) (sums[i][1] / count) << 16 | (int) (sums[i][2] / count) << 8
                | (int) (sums[i][3] / count);
        }
        return out;
    }

    /**
     * The most common colour along the image's border (colours are bucketed by their high bits).
     *
     * @param pixels pixels
     * @param width width
     * @param height height
     * @return border colour
     */
    public static int borderColor(int[] pixels, int width, int height) {
        Map<Integer, long[]> buckets = new LinkedHashMap<>();
        for (int x = 0; x < width; x++) {
            addToBucket(buckets, pixels[x]);
            addToBucket(buckets, pixels[(height - 1) * width + x]);
        }
        for (int y = 0; y < height; y++) {
            addToBucket(buckets, pixels[y * width]);
            addToBucket(buckets, pixels[y * width + width - 1]);
        }
        long[] best = null;
        for (long[] sums : buckets.values()) {
            if (best == null || sums[0] > best[0]) {
                best = sums;
            }
        }
        if (best == null) {
            return 0xFFFFFFFF;
        }
        return 0xFF000000 | (int) (best[1] / best[0]) << 16 | (int) (best[2] / best[0]) << 8
            | (int) (best[3] / best[0]);
    }

    private static void addToBucket(Map<Integer, long[]> buckets, int color) {
        int key = color & 0xE0E0E0;
        long[] sums = buckets.computeIfAbsent(key, k -> new long[4]);
        sums[0]++;
        sums[1] += (color >> 16) & 0xFF;
        sums[2] += (color >> 8) & 0xFF;
        sums[3] += color & 0xFF;
    }

    /**
     * Marks the pixels whose colour differs clearly from the border colour.
     *
     * @param bitmap bitmap
     * @return one flag per pixel, row by row
     */
    public static boolean[] foregroundMask(Bitmap bitmap) {
        return foregroundMask(pixels(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Marks the pixels whose colour differs clearly from the border colour.
     *
     * @param pixels pixels, row by row
     * @param width width
     * @param height height
     * @return one flag per pixel, row by row
     */
    public static boolean[] foregroundMask(int[] pixels, int width, int height) {
        int border = borderColor(pixels, width, height);
        boolean[] mask = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            mask[i] = colorDistance(pixels[i], border) > COLOR_DISTANCE;
        }
        return mask;
    }

    private static int colorDistance(int first, int second) {
        int red = Math.abs(((first >> 16) & 0xFF) - ((second >> 16) & 0xFF));
        int green = Math.abs(((first >> 8) & 0xFF) - ((second >> 8) & 0xFF));
        int blue = Math.abs((first & 0xFF) - (second & 0xFF));
        return Math.max(red, Math.max(green, blue));
    }

    /**
     * The quadrilateral around the marked pixels: the marked pixels that lie furthest towards
     * each corner (top-left, top-right, bottom-right, bottom-left), or null when none is marked.
     *
     * @param mask mask
     * @param width width
     * @param height height
     * @return four corners clockwise from top-left
     */
    public static Point[] maskQuad(boolean[] mask, int width, int height) {
        Point[] corners = new Point[4];
        int[] scores = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!mask[y * width + x]) {
                    continue;
                }
                if (x + y < scores[0]) {
                    scores[0] = x + y;
                    corners[0] = new Point(x, y);
                }
                if (x - y > scores[1]) {
                    scores[1] = x - y;
                    corners[1] = new Point(x, y);
                }
                if (x + y > scores[2]) {
                    scores[2] = x + y;
                    corners[2] = new Point(x, y);
                }
                if (y - x > scores[3]) {
                    scores[3] = y - x;
                    corners[3] = new Point(x, y);
                }
            }
        }
        return corners[0] == null ? null : corners;
    }

    /**
     * Labels the 8-connected groups of marked pixels: 0 for unmarked pixels, 1..n for the groups.
     *
     * @param mask mask
     * @param width width
     * @param height height
     * @return one label per pixel
     */
    public static int[] labelRegions(boolean[] mask, int width, int height) {
        int[] labels = new int[mask.length];
        int[] queue = new int[mask.length];
        int next = 0;
        for (int start = 0; start < mask.length; start++) {
            if (!mask[start] || labels[start] != 0) {
                continue;
            }
            next++;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            labels[start] = next;
            while (head < tail) {
                int index = queue[head++];
                int x = index % width;
                int y = index / width;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx;
                        int ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                            continue;
                        }
                        int neighbour = ny * width + nx;
                        if (mask[neighbour] && labels[neighbour] == 0) {
                            labels[neighbour] = next;
                            queue[tail++] = neighbour;
                        }
                    }
                }
            }
        }
        return labels;
    }

    /**
     * The outline of the pixels that carry the label: their convex hull, clockwise on screen.
     *
     * @param labels labels
     * @param label label
     * @param width width
     * @param height height
     * @return hull points
     */
    public static List<Point> hull(int[] labels, int label, int width, int height) {
        List<Point> points = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            int first = -1;
            int last = -1;
            for (int x = 0; x < width; x++) {
                if (labels[y * width + x] == label) {
                    if (first < 0) {
                        first = x;
                    }
                    last = x;
                }
            }
            if (first >= 0) {
                points.add(new Point(first, y));
                if (last != first) {
                    points.add(new Point(last, y));
                }
            }
        }
        points.sort((a, b) -> a.x != b.x ? Integer.compare(a.x, b.x) : Integer.compare(a.y, b.y));
        if (points.size() < 3) {
            return points;
        }
        Point[] hull = new Point[points.size() * 2];
        int size = 0;
        for (Point point : points) {
            while (size >= 2 && cross(hull[size - 2], hull[size - 1], point) <= 0) {
                size--;
            }
            hull[size++] = point;
        }
        int lower = size + 1;
        for (int i = points.size() - 2; i >= 0; i--) {
            Point point = points.get(i);
            while (size >= lower && cross(hull[size - 2], hull[size - 1], point) <= 0) {
                size--;
            }
            hull[size++] = point;
        }
        List<Point> result = new ArrayList<>(size - 1);
        for (int i = 0; i < size - 1; i++) {
            result.add(hull[i]);
        }
        return result;
    }

    /**
     * The outline of the pixels that carry the label, holes included: the borders between them
     * and the other pixels, along the pixel edges, each border a closed run of corner points,
     * clockwise around the pixels on screen (a hole's border so runs the other way round). The runs
     * make one list: each run after the first is entered from the nearest point of the list so far
     * and left back to it, so that a path through the list fills the object's pixels alone.
     *
     * @param labels labels
     * @param label label
     * @param width width
     * @param height height
     * @return outline points, pixel corners
     */
    public static List<Point> outline(int[] labels, int label, int width, int height) {
        int stride = width + 1;
        int[] first = new int[stride * (height + 1)];
        int[] second = new int[first.length];
        Arrays.fill(first, -1);
        Arrays.fill(second, -1);
        List<Integer> starts = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (labels[y * width + x] != label) {
                    continue;
                }
                int topLeft = y * stride + x;
                int bottomLeft = topLeft + stride;
                if (y == 0 || labels[(y - 1) * width + x] != label) {
                    addEdge(first, second, starts, topLeft, topLeft + 1);
                }
                if (x == width - 1 || labels[y * width + x + 1] != label) {
                    addEdge(first, second, starts, topLeft + 1, bottomLeft + 1);
                }
                if (y == height - 1 || labels[(y + 1) * width + x] != label) {
                    addEdge(first, second, starts, bottomLeft + 1, bottomLeft);
                }
                if (x == 0 || labels[y * width + x - 1] != label) {
                    addEdge(first, second, starts, bottomLeft, topLeft);
                }
            }
        }
        List<Point> result = new ArrayList<>();
        for (int start : starts) {
            // a corner where two pixels touch diagonally starts two runs
            while (first[start] >= 0) {
                List<Point> run = new ArrayList<>();
                int corner = start;
                do {
                    run.add(new Point(corner % stride, corner / stride));
                    int to = first[corner];
                    first[corner] = second[corner];
                    second[corner] = -1;
                    corner = to;
                } while (corner != start);
                addRun(result, turns(run));
            }
        }
        return result;
    }

    private static void addEdge(int[] first, int[] second, List<Integer> starts, int from, int to) {
        if (first[from] < 0) {
            first[from] = to;
            starts.add(from);
        } else {
            second[from] = to;
        }
    }

    /**
     * The points of a closed run where its direction changes.
     */
    private static List<Point> turns(List<Point> run) {
        List<Point> turns = new ArrayList<>();
        int size = run.size();
        for (int i = 0; i < size; i++) {
            Point before = run.get((i + size - 1) % size);
            Point point = run.get(i);
            Point after = run.get((i + 1) % size);
            if (Integer.signum(point.x - before.x) != Integer.signum(after.x - point.x)
                || Integer.signum(point.y - before.y) != Integer.signum(after.y - point.y)) {
                turns.add(point);
            }
        }
        return turns;
    }

    /**
     * Adds a closed run to the outline, through a way in and out of it from the outline's nearest
     * point; the way's two passes cancel out in any fill.
     */
    private static void addRun(List<Point> outline, List<Point> run) {
        if (outline.isEmpty()) {
            outline.addAll(run);
            return;
        }
        Point entry = run.get(0);
        int nearest = 0;
        long best = Long.MAX_VALUE;
        for (int i = 0; i < outline.size(); i++) {
            long dx = outline.get(i).x - entry.x;
            long dy = outline.get(i).y - entry.y;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        List<Point> detour = new ArrayList<>(run);
        detour.add(new Point(entry));
        detour.add(new Point(outline.get(nearest)));
        outline.addAll(nearest + 1, detour);
    }

    private static long cross(Point origin, Point a, Point b) {
        return (long) (a.x - origin.x) * (b.y - origin.y) - (long) (a.y - origin.y) * (b.x - origin.x);
    }

    /**
     * Recognises the text in the bitmap with tesseract and groups the words into lines,
     * paragraphs and blocks as tesseract numbers them. Between two words of a line lies a blank
     * word, " ", boxed by the gap, as the engine delivers it.
     *
     * @param bitmap bitmap
     * @return the text, or null when tesseract cannot be run
     */
    public static Text recognizeText(Bitmap bitmap) {
        List<String[]> words = runTesseract(bitmap);
        if (words == null) {
            return null;
        }
        Map<String, TextBlock> blocks = new LinkedHashMap<>();
        Map<String, TextLine> lines = new LinkedHashMap<>();
        Map<String, Rect> lineBoxes = new LinkedHashMap<>();
        Map<String, Rect> blockBoxes = new LinkedHashMap<>();
        for (String[] row : words) {
            String blockKey = row[2];
            String lineKey = row[2] + "/" + row[3] + "/" + row[4];
            int left = Integer.parseInt(row[6]);
            int top = Integer.parseInt(row[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(row[8]), top + Integer.parseInt(row[9]));
            float probability = Math.max(0f, Float.parseFloat(row[10])) / 100f;

            TextElement element = new TextElement();
            element.setValue(row[11]);
            element.setElementRect(new Rect(box));
            element.setCornerPoints(corners(box));
            element.setProbability(probability);

            TextLine line = lines.get(lineKey);
            if (line == null) {
                line = new TextLine();
                line.setBlockId(Integer.parseInt(row[2]));
                line.setParagraphId(Integer.parseInt(row[3]));
                line.setLineId(lines.size());
                line.setValue(row[11]);
                line.setProbability(probability);
                line.setElements(new ArrayList<>());
                lines.put(lineKey, line);
                lineBoxes.put(lineKey, new Rect(box));
                if (!blocks.containsKey(blockKey)) {
                    TextBlock block = new TextBlock();
                    block.setBlockId(Integer.parseInt(row[2]));
                    blocks.put(blockKey, block);
                    blockBoxes.put(blockKey, new Rect(box));
                }
            } else {
                line.setValue(line.getValue() + " " + row[11]);
                line.setProbability(Math.min(line.getProbability(), probability));
                lineBoxes.get(lineKey).union(box);
                line.getElements().add(blank(line.getElements().get(line.getElements().size() - 1), element));
            }
            blockBoxes.get(blockKey).union(box);
            line.getElements().add(element);
        }
        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, TextLine> entry : lines.entrySet()) {
            TextLine line = entry.getValue();
            Rect lineBox = lineBoxes.get(entry.getKey());
            line.setLineRect(lineBox);
            line.setCornerPoints(corners(lineBox));
            TextBlock block = blocks.get(String.valueOf(line.getBlockId()));
            block.getTextLines().add(line);
            block.addTextLine2Paragraph(line, corners(lineBox));
            block.setValue(block.getValue().isEmpty() ? line.getValue() : block.getValue() + "\n" + line.getValue());
            block.setProbability(block.getTextLines().size() == 1 ? line.getProbability()
                : Math.min(block.getProbability(), line.getProbability()));
            line.setLanguageType(languageOf(line.getValue()));
            all.append(all.length() == 0 ? "" : "\n").append(line.getValue());
        }
        for (Map.Entry<String, TextBlock> entry : blocks.entrySet()) {
            entry.getValue().setBoundingBox(TextBlock.rectToBoundingBox(blockBoxes.get(entry.getKey())));
        }
        Text text = new Text();
        text.setValue(all.toString());
        text.setPageLanguage(languageOf(all));
        text.setBlocks(new ArrayList<>(blocks.values()));
        return text;
    }

    /**
     * Runs tesseract on the bitmap and returns its level-5 (word) TSV rows that hold text.
     */
    private static List<String[]> runTesseract(Bitmap bitmap) {
        File png = null;
        try {
            png = File.createTempFile("visionkit-ocr", ".png");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, pixels(bitmap), 0, width);
            ImageIO.write(image, "png", png);
            return tesseractWords(png);
        } catch (IOException e) {
            return null;
        } finally {
            if (png != null && !png.delete()) {
                png.deleteOnExit();
            }
        }
    }

    /**
     * Runs tesseract on the image file and returns its level-5 (word) TSV rows that hold text.
     *
     * @param image image file
     * @return the word rows, or null when tesseract cannot be run
     */
    public static List<String[]> tesseractWords(File image) {
        ProcessBuilder builder = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout", "tsv")
            .redirectError(ProcessBuilder.Redirect.DISCARD);
        // One thread: OpenMP's spinning workers slow tesseract down many times on a busy machine.
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        try {
            Process process = builder.start();
            List<String[]> words = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                while ((row = reader.readLine()) != null) {
                    String[] columns = row.split("\t", -1);
                    if (columns.length == TSV_COLUMNS && "5".equals(columns[0]) && !columns[11].trim().isEmpty()) {
                        words.add(columns);
                    }
                }
            }
            if (!process.waitFor(TESSERACT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroy();
                return null;
            }
            return process.exitValue() == 0 ? words : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * The script most characters of the text are written in: 1 Chinese (CJK), 2 Latin, 0 none.
     */
    private static int languageOf(CharSequence value) {
        int cjk = 0;
        int latin = 0;
        for (int i = 0; i < value.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(value.charAt(i));
            if (script == Character.UnicodeScript.HAN) {
                cjk++;
            } else if (script == Character.UnicodeScript.LATIN) {
                latin++;
            }
        }
        if (cjk == 0 && latin == 0) {
            return 0;
        }
        return cjk >= latin ? 1 : 2;
    }

    private static TextElement blank(TextElement before, TextElement after) {
        Rect left = before.getElementRect();
        Rect right = after.getElementRect();
        Rect gap = new Rect(left.right, Math.min(left.top, right.top), Math.max(left.right, right.left),
            Math.max(left.bottom, right.bottom));
        TextElement blank = new TextElement();
        blank.setValue(" ");
        blank.setElementRect(gap);
        blank.setCornerPoints(corners(gap));
        blank.setProbability(Math.min(before.getProbability(), after.getProbability()));
        return blank;
    }

    private static Point[] corners(Rect box) {
        return new Point[] {new Point(box.left, box.top), new Point(box.right, box.top),
            new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
    }
}
