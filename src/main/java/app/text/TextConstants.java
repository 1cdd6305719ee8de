package app.text;

/**
 * Constants of the text selection.
 */
public final class TextConstants {
    private TextConstants() {
    }

    /**
     * Pieces put between recognised lines when selected text is copied out.
     */
    public static final class OcrColors {
        /**
         * Put between lines of different paragraphs.
         */
        public static final String LINE_BREAK = "\n";

        private OcrColors() {
        }
    }
}
