/*
 * A row of action buttons under a dialog card: copy, resend, play, stop, previous, next and a
 * menu. init inflates the layout into this LinearLayout and routes every button click to onClick,
 * which dispatches by view id to the CopyAndLikeListener set through setOnOperatorListener. Play
 * and stop also flip which of the two buttons is visible, and setState lets the owning card show
 * or hide the row for a given state number. Before a listener is set, only the menu button does
 * anything; it opens a popup with two entries.
 */
package com.hihonor.lens.vqa.widget.dialogview.copylike;

import logging.Logger2;

import operation.EntryPopupMenu;
import operation.CopyAndLikeListener;
import operation.MenuEntry;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.vqa.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;

public class CopyAndLikeView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CopyAndLikeView";

    public EntryPopupMenu popupMenu;

    public LinearLayout copyShareLayout;

    public HwImageView copyButton;

    public HwImageView resendButton;

    public HwImageView playButton;

    public HwImageView stopButton;

    public HwImageView menuButton;

    public Context context;

    public CopyAndLikeListener operatorListener;

    /**
     * Last value passed to setState, 0 until then; here it is only logged.
     */
    public int currentState = 0;

    public CopyAndLikeView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public CopyAndLikeView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public CopyAndLikeView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        init(ctx);
    }

    /**
     * Runs from each constructor, so the button fields are set before any other method. With
     * attachToRoot true the inflated views become children of this layout. Previous and next are
     * not kept as fields, only wired to onClick.
     */
    public final void init(Context ctx) {
        context = ctx;
        final View view = LayoutInflater.from(ctx).inflate(R.layout.va_card_copy_and_like_view, this, true);
        copyShareLayout = view.findViewById(R.id.dialog_copy_share);
        copyButton = view.findViewById(R.id.dialog_copy_button);
        resendButton = view.findViewById(R.id.dialog_re_send);
        playButton = view.findViewById(R.id.dialog_play_button);
        stopButton = view.findViewById(R.id.dialog_stop_button);
        menuButton = view.findViewById(R.id.menu);

        final View previousButton = view.findViewById(R.id.dialog_previous);
        final View nextButton = view.findViewById(R.id.dialog_next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        copyButton.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.magic_color_secondary)));

        copyButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * Builds a fresh two-item list, thumbs-up then thumbs-down, each time the menu opens.
     */
    public final List<MenuEntry> createMenuEntries() {
        List<MenuEntry> menuEntries = new ArrayList<>();

        menuEntries.add(new MenuEntry("点赞", context.getDrawable(R.drawable.icsvg_public_thumbsup)));
        menuEntries.add(new MenuEntry("点踩", context.getDrawable(R.drawable.icsvg_public_thumbsdown)));

        return menuEntries;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_copy_button) {
            if (operatorListener != null) {
                operatorListener.onCopy();
            }
        } else if (view.getId() == R.id.dialog_re_send) {
            if (operatorListener != null) {
                operatorListener.onResend();
            }
        } else if (view.getId() == R.id.dialog_play_button) {
            // The button swap follows the listener call and is skipped when no listener is set, so
            // play then stays visible.
            if (operatorListener != null) {
                operatorListener.onPlay();
                setTtsState(true);
            }
        } else if (view.getId() == R.id.dialog_stop_button) {
            if (operatorListener != null) {
                operatorListener.onStop();
                setTtsState(false);
            }
        } else if (view.getId() == R.id.dialog_previous) {
            if (operatorListener != null) {
                operatorListener.onPrevious();
            }
        } else if (view.getId() == R.id.dialog_next) {
            if (operatorListener != null) {
                operatorListener.onNext();
            }
        } else if (view.getId() == R.id.menu) {
            // Looks the dialog theme up by name at run time, and the wrapper gives the popup that
            // theme. An existing popup is dismissed and shown again rather than replaced, so only
            // one instance is ever kept.
            final int style = context.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert",
                    null, null);
            final ContextThemeWrapper wrapper = new ContextThemeWrapper(context, style);

            if (popupMenu == null) {
                popupMenu = new EntryPopupMenu();
            } else {
                popupMenu.dismiss();
            }

            popupMenu.show(wrapper, this, createMenuEntries());
        } else {
            Logger2.info(TAG, "onClick view error");
        }
    }

    /**
     * 按钮交替调整.
     *
     * @param active 是否active
     */
    @UiThread
    public void setBtnPlayOrStop(boolean active) {
        // Same toggle as setTtsState, but it tolerates either button not having been found in the
        // layout.
        if (stopButton == null || playButton == null) {
            return;
        }

        if (active) {
            stopButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            stopButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }


    public void setOnOperatorListener(CopyAndLikeListener listener) {
        this.operatorListener = listener;
    }

    public void setResendBtnVisibility(int visibility) {
        if (resendButton != null) {
            resendButton.setVisibility(visibility);
        }
    }

    /**
     * 设置状态
     *
     * @param state type
     */
    public void setState(int state) {
        Logger2.info(TAG, "setState curState = " + currentState + ", state = " + state);
        currentState = state;

        // Every state change also clears any click listener on the row itself and makes it
        // non-clickable, so the row as a whole takes no taps while the buttons keep theirs.
        setOnClickListener(null);
        setClickable(false);

        // States 0, 1 and 4 hide the whole row. State 2 shows it with copy, and 5 and 6 show it
        // with play instead of copy. Any other number changes only currentState and the click
        // settings. No case touches resend or stop, so those keep their last visibility.
        switch (state) {
            case 0:
            case 1:
                copyShareLayout.setVisibility(View.GONE);
                break;

            case 2:
                copyShareLayout.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                break;

            case 5:
                copyShareLayout.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;

            case 6:
                copyShareLayout.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;

            case 4:
                copyShareLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Unlike setBtnPlayOrStop, this has no null check and relies on init having found both
     * buttons. It is called from onClick after the listener's onPlay or onStop.
     */
    public void setTtsState(boolean playing) {
        if (playing) {
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }
    }
}
