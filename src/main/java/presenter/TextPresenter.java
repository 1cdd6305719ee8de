package presenter;

import android.widget.TextView;

import callback.DialogCallback;
import model.DialogCard;

/**
 * Shows a question or answer card's text and keeps the dialogue list scrolled to it while the
 * text grows.
 */
public class TextPresenter {
    private final TextView textView;

    private final DialogCallback callback;

    public TextPresenter(TextView textView, DialogCallback callback) {
        this.textView = textView;
        this.callback = callback;
    }

    /**
     * Shows the card's text; a changed card scrolls the list to the bottom.
     *
     * @param card the card
     */
    public void bindText(DialogCard card) {
        textView.setText(card.getText());
        if (card.refresh() && callback != null) {
            callback.scrollToBottom();
        }
    }
}
