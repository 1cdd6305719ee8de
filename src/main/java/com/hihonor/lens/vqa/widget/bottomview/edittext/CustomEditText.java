/*
 * Makes Enter key releases stop in pre-IME dispatch by consuming them there; every other override
 * simply defers to the standard EditText behaviour.
 */
package com.hihonor.lens.vqa.widget.bottomview.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import android.widget.EditText;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface KeyCodeEnterListener {
    }

    public void setKeyCodeEnterPressedListener(final CustomEditText.KeyCodeEnterListener listener) {
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Swallow the release of the Enter key before the IME sees it
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            // Returning true ends dispatch for this event, so the IME never receives the release;
            // the Enter press (ACTION_DOWN) and all other keys still take the default path below.
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }
}
