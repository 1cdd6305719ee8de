/*
 * A text view that lets the user select its text by long press and copy the selection to the
 * system clipboard, with its own "Select all" and "Copy" toolbar in place of the system one. Setup
 * at construction makes the text selectable and installs this class as both the long-click handler
 * and the selection toolbar callback. While a toolbar is open, the view is held in the shared
 * static set and its mode in actionMode, so other code can reach it and close it through
 * finishActionMode.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.hihonor.lens.vqa.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定义TextView，让其具备长按可选择文字能力，选择后可复制文字到系统剪切板.
 */
public class CustomTextView extends HwTextView implements ActionMode.Callback {
    /**
     * Shared by all instances; a view is added when its toolbar is created and removed when the
     * toolbar is destroyed.
     */
    public static final Set<CustomTextView> instances = new HashSet<>();

    public ActionMode actionMode;

    public CustomTextView(Context context) {
        super(context);
        setupSelection();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSelection();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSelection();
    }

    public static void handleLongClick(CustomTextView view) {
        view.selectAll();
    }

    public final void selectAll() {
        CharSequence text = getText();
        // Selection can only be set on Spannable text, so for any other text this method does
        // nothing.
        if (text instanceof Spannable) {
            Spannable spannableText = (Spannable) text;

            Selection.selectAll(spannableText);
        }
    }

    /**
     * 复制选择的文字到系统剪切板.
     */
    public final void copySelection() {
        // Selection offsets can be -1 when nothing is selected, so they are clamped to 0, and
        // min/max covers a backward drag: start 7 and end 3 copy the range 3..7.
        int min = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int max = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        // An empty selection, such as both offsets at -1 and so both 0, copies nothing and selects
        // all the text instead.
        if (min == max) {
            selectAll();
            return;
        }

        CharSequence selectedText = getText().subSequence(min, max);

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", selectedText);
        clipboard.setPrimaryClip(clip);

        String toastText = getContext().getResources().getString(R.string.text_copied_to_clipboard);
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.text_copied_to_clipboard),
                Toast.LENGTH_SHORT).show();
    }

    public final void setupSelection() {
        setTextIsSelectable(true);
        setLongClickable(true);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomTextView.handleLongClick(CustomTextView.this);
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling still runs after the text is selected.
                return false;
            }
        });

        // Routes the selection toolbar through the callbacks below, which replace its menu items.
        setCustomSelectionActionModeCallback(this);
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        boolean returnValue = false;
        // Only the two items added in onPrepareActionMode are handled; any other id returns false.
        // Copy closes the toolbar, while Select all keeps it open.
        switch (item.getItemId()) {
            case android.R.id.copy:
                copySelection();
                actionMode.finish();
                returnValue = true;
                break;

            case android.R.id.selectAll:
                selectAll();
                returnValue = true;
                break;

            default:
                break;
        }

        return returnValue;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        instances.add(this);
        this.actionMode = actionMode;
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        instances.remove(this);
        this.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Removes the system's items so only this class's items appear.
        menu.clear();

        int min = Math.max(0, getSelectionStart());
        int max = Math.max(0, getSelectionEnd());

        CharSequence text = getText();
        int textLength = text.length();

        // Select all is offered only when the selection does not already span the whole text: with
        // length 10, a selection of 0..10 shows only Copy, and 2..5 shows both items.
        if (min != 0 || max != textLength) {
            MenuItem itemMenuItem = menu.add(0, android.R.id.selectAll, 0,
                    getContext().getResources().getString(R.string.text_id_select_all));
            itemMenuItem.setAlphabeticShortcut('a');
            itemMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }

        String copyText = getContext().getResources().getString(R.string.text_id_copy);
        // Order 1 places Copy after Select all, which uses order 0.
        MenuItem copyMenuItem = menu.add(0, android.R.id.copy, 1, copyText);
        copyMenuItem.setAlphabeticShortcut('c');
        copyMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }
}
