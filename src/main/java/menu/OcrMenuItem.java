package menu;

import android.util.Pair;

import app.text.TextModel;

/**
 * A menu entry that acts on text: it carries the first and last word of the text in the box.
 */
public class OcrMenuItem extends MenuItem {
    public final Pair<TextModel.OcrItem, TextModel.OcrItem> textRange;

    public OcrMenuItem(int id, String text, Pair<TextModel.OcrItem, TextModel.OcrItem> textRange) {
        super(id, text);
        this.textRange = textRange;
    }

    public Pair<TextModel.OcrItem, TextModel.OcrItem> getTextRange() {
        return textRange;
    }
}
