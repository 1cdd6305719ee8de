package privacy;

import app.util.LogMasker;

/**
 * Masks the questions and answers of the visual Q&A before they are logged.
 */
public final class Anonymizer {
    private Anonymizer() {
    }

    public static String anonymize(String text) {
        return LogMasker.mask(text);
    }
}
