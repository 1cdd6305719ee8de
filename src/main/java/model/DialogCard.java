package model;

import android.graphics.Bitmap;

import message.QaStatus;

/**
 * One item of the visual Q&A dialogue list. Its type picks the card: 1 dialog text, 2 question
 * (human), 3 question picture, 5 loading, 6 answer (robot). The value is the text shown, the
 * message its streaming status.
 */
public class DialogCard {
    private final int type;

    private String value;

    private QaStatus message = new QaStatus("FINAL", false);

    private Bitmap bitmap;

    private boolean changed;

    public DialogCard(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The list's view type, which is the card type.
     *
     * @return the type
     */
    public int getViewType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        changed = true;
    }

    public String getText() {
        return value == null ? "" : value;
    }

    public void setText(String text) {
        setValue(text);
    }

    public QaStatus getMessage() {
        return message;
    }

    public void setMessage(QaStatus message) {
        this.message = message;
        changed = true;
    }

    public QaStatus getStatus() {
        return message;
    }

    public void setStatus(QaStatus status) {
        setMessage(status);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Marks the card as shown with its current text and status.
     *
     * @return true when the text or status had changed since the last refresh
     */
    public boolean refresh() {
        boolean wasChanged = changed;
        changed = false;
        return wasChanged;
    }
}
