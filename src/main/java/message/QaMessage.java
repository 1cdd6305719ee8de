package message;

import qa.QaInfo;

/**
 * A question (type 2) or answer (type 6) built from the speech and Q&A streams.
 */
public class QaMessage extends QaInfo {
    public QaMessage(int type) {
        super(type);
    }
}
