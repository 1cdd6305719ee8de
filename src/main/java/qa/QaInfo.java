package qa;

import chips.ChipsEntry;

/**
 * A question or answer of the visual Q&A as the Q&A page receives it.
 */
public class QaInfo extends ChipsEntry {
    public QaInfo(int type) {
        super(type);
    }

    /**
     * The text that identifies this query to the Q&A service: the question as asked.
     *
     * @return the text
     */
    public String getId() {
        return getText();
    }
}
