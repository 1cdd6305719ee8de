package com.hihonor.lens.vqa.mmqa.synth;

import anonymize.Anonymizer;

import androidx.annotation.NonNull;

/**
 * Description: TTS描述类. <br>
 *
 */
class SynthItem {
    private final String mText;
    private final String mId;

    private final ByteArrayList mBufferArrayList;

    private boolean mIsDone;

    /**
     * constructor .
     * @param id the id of the synthesizer task.
     * @param text the text to be synthesized.
     */
    public SynthItem(String id, String text) {
        mId = id;
        // Null text is stored as "", so match and toString never see null.
        if (text == null) {
            text = "";
        }
        mText = text;
        mBufferArrayList = new ByteArrayList();
    }

    /**
     * 缓存
     *
     * @return 缓存
     */
    public ByteArrayList buffer() {
        return mBufferArrayList;
    }

    /**
     * 返回是否完成
     *
     * @return 是否完成
     */
    public boolean isDone() {
        return mIsDone;
    }

    /**
     * compare id and text.
     *
     * @param id id
     * @param text text
     * @return same = true
     */
    public boolean match(String id, String text) {
        // Both id and text must be equal; mId must be non-null or this throws.
        return mId.equals(id) && mText.equals(text);
    }

    @NonNull
    @Override
    public String toString() {
        return "SynthItem{"
                + "id=" + mId
                + ", text=" + Anonymizer.toSafeString(mText)
                + ", buffer=" + mBufferArrayList
                + ", done=" + mIsDone
                + '}';
    }

    public boolean match(String id) {
        // Matches on id alone, ignoring text.
        return mId.equals(id);
    }
}
