package app.text;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Recognised text of a picture as the selection overlays use it: blocks hold paragraphs, paragraphs
 * hold lines, lines hold words. Points are picture pixels; a word or a straight line has four
 * corners (top left, top right, bottom right, bottom left), a curved line eighteen.
 */
public class TextModel {
    /**
     * One word (for Chinese, Japanese and Korean text, one character).
     */
    public static class OcrItem implements Comparable<OcrItem> {
        /**
         * A Latin-like word, written with spaces between words.
         */
        public static final int TYPE_WORD = 0;

        /**
         * A character of a script written without spaces (Han, Kana, Hangul).
         */
        public static final int TYPE_CJK = 1;

        private final List<Point> points;

        private final String text;

        private final int lineIndex;

        private final int wordIndex;

        /**
         * @param points corners of the word
         * @param text the word
         * @param lineIndex index of its line in the whole text
         * @param wordIndex index of the word in its line
         */
        public OcrItem(List<Point> points, String text, int lineIndex, int wordIndex) {
            this.points = points == null ? new ArrayList<>() : points;
            this.text = text == null ? "" : text;
            this.lineIndex = lineIndex;
            this.wordIndex = wordIndex;
        }

        public List<Point> getPoints() {
            return points;
        }

        public List<Point> getCorners() {
            return points;
        }

        public String getText() {
            return text;
        }

        public int getLineIndex() {
            return lineIndex;
        }

        public int getWordIndex() {
            return wordIndex;
        }

        /**
         * @return {@link #TYPE_CJK} for a word of a script written without spaces, else
         *     {@link #TYPE_WORD}
         */
        public int getType() {
            return WordTypeChecker.isSpaceDelimited(text) ? TYPE_WORD : TYPE_CJK;
        }

        /**
         * Reading order: by line, then by position in the line.
         */
        @Override
        public int compareTo(OcrItem other) {
            if (lineIndex != other.lineIndex) {
                return Integer.compare(lineIndex, other.lineIndex);
            }
            return Integer.compare(wordIndex, other.wordIndex);
        }
    }

    /**
     * One line of text with its words.
     */
    public static class OcrLine {
        private int index;

        private int blockId;

        private int paragraphId;

        private String text = "";

        private List<OcrItem> items = new ArrayList<>();

        private int direction;

        private int languageType;

        private List<Point> cornerPoints = new ArrayList<>();

        private Point centroid;

        public int getLineIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getBlockId() {
            return blockId;
        }

        public int getBlockIndex() {
            return blockId;
        }

        public void setBlockId(int blockId) {
            this.blockId = blockId;
        }

        public int getParagraphId() {
            return paragraphId;
        }

        public int getParagraphIndex() {
            return paragraphId;
        }

        public void setParagraphId(int paragraphId) {
            this.paragraphId = paragraphId;
        }

        public String getText() {
            return text;
        }

        public String getContent() {
            return text;
        }

        public void setText(String text) {
            this.text = text == null ? "" : text;
        }

        public List<OcrItem> getItems() {
            return items;
        }

        public List<OcrItem> getWords() {
            return items;
        }

        public void setItems(List<OcrItem> items) {
            this.items = items == null ? new ArrayList<>() : items;
        }

        /**
         * Direction type of the line as the recognition reports it: 4 to 7 are vertical, 16 a
         * curved line.
         *
         * @return direction type
         */
        public int getRotation() {
            return direction;
        }

        public int getType() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        /**
         * @return language type; 1 is the device's own language
         */
        public int getLanguageType() {
            return languageType;
        }

        public void setLanguageType(int languageType) {
            this.languageType = languageType;
        }

        public List<Point> getPoints() {
            return cornerPoints;
        }

        public List<Point> getCornerPoints() {
            return cornerPoints;
        }

        public List<Point> getCorners() {
            return cornerPoints;
        }

        public void setCornerPoints(List<Point> cornerPoints) {
            this.cornerPoints = cornerPoints == null ? new ArrayList<>() : cornerPoints;
        }

        public void setCentroid(Point centroid) {
            this.centroid = centroid;
        }
    }

    /**
     * Lines that belong together.
     */
    public static class OcrParagraph {
        private int paragraphId;

        private List<OcrLine> lines = new ArrayList<>();

        public int getParagraphId() {
            return paragraphId;
        }

        public void setParagraphId(int paragraphId) {
            this.paragraphId = paragraphId;
        }

        public List<OcrLine> getLines() {
            return lines;
        }

        public void setLines(List<OcrLine> lines) {
            this.lines = lines == null ? new ArrayList<>() : lines;
        }
    }

    /**
     * Paragraphs of one region of the picture.
     */
    public static class OcrBlock {
        private String blockId;

        private List<OcrParagraph> paragraphs = new ArrayList<>();

        public String getBlockId() {
            return blockId;
        }

        public void setBlockId(String blockId) {
            this.blockId = blockId;
        }

        public List<OcrParagraph> getParagraphs() {
            return paragraphs;
        }

        public void setParagraphs(List<OcrParagraph> paragraphs) {
            this.paragraphs = paragraphs == null ? new ArrayList<>() : paragraphs;
        }
    }
}
