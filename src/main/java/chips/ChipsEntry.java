package chips;

import model.DialogCard;

/**
 * An entry of the visual Q&A dialogue list, as the list view adds and merges it.
 */
public class ChipsEntry extends DialogCard {
    public ChipsEntry(int type) {
        super(type);
    }
}
