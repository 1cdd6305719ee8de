/*
 * Holds the drawing state for a text overlay: outline path, bounds, paints, recognised text and
 * the text typed so far. isTextMatched compares the typed text with the recognised text after
 * removing all whitespace from both. It caches the stripped recognised text in strippedText.
 */
package overlay;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magictext.regulardata.RegularTextInfo;

public class TextOverlay {

    public static final int HIGHLIGHT_COLOR = Color.parseColor("#33256FFF");

    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#4D4D4D");

    public static final String LINE_SEPARATOR = System.lineSeparator();

    @NonNull
    public Path outlinePath = new Path();

    @NonNull
    public RectF bounds = new RectF();

    @Nullable
    public RegularTextInfo textInfo;

    /**
     * The leading space is stripped by isTextMatched, so the initial buffer counts as empty.
     */
    @NonNull
    public StringBuilder typedText = new StringBuilder(" ");

    public boolean enabled = true;

    /**
     * Set while the user has a text selection on the page.
     */
    public boolean selectionActive;

    @NonNull
    public Paint fillPaint = new Paint();

    @NonNull
    public Paint textPaint = new Paint();

    @NonNull
    public Paint outlinePaint = new Paint();

    @NonNull
    public Paint highlightPaint = new Paint();

    public String strippedText;

    @Nullable
    public RegularTextInfo getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(@Nullable RegularTextInfo textInfo) {
        this.textInfo = textInfo;
    }

    public boolean isTextMatched() {
        if (textInfo == null || textInfo.getValue() == null) {
            // With no recognised text, any typed text counts as a match.
            return true;
        }
        // The cache is not cleared by setTextInfo, so new text info still uses the earlier
        // stripped value.
        if (strippedText == null) {
            // "\s*" already removes every whitespace character; for example, "ab c\n" becomes
            // "abc".
            strippedText = textInfo.getValue().replaceAll("\\s*|\r|\n|\t", "");
        }
        String strippedTypedText = typedText.toString().replaceAll("\\s*|\r|\n|\t", "");
        // Only lengths are compared, so "abc" matches "xyz".
        return strippedTypedText.length() == strippedText.length();
    }
}
