/*
 * Makes an EditText behave as read-only, selectable text. Each constructor calls updateStyle to
 * hide the cursor, remove padding and drop the background. onCheckIsTextEditor returns false so
 * the view is not reported as a text editor, while isTextSelectable still returns true so users
 * can select and copy.
 */
package com.hihonor.lens.vqa.widget.bottomview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import android.widget.EditText;

/**
 * Read-only, selectable text view without cursor, padding or background.
 */
public class StreamTextView extends EditText {

    public StreamTextView(@NonNull Context context) {
        super(context);
        updateStyle();
    }

    public StreamTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        updateStyle();
    }

    public StreamTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateStyle();
    }

    public final void updateStyle() {
        setCursorVisible(false);
        setPadding(0, 0, 0, 0);
        setBackground(null);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Read-only: not treated as a text editor
        return false;
    }

    @Override
    public boolean isTextSelectable() {
        // Set to selectable
        return true;
    }
}
