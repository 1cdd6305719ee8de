/*
 * Renders an AI answer card in the chat list and types streamed text onto the screen chunk by
 * chunk. bind passes PARTIAL cards to showPartialText, which stores the text and posts message 0
 * to typingHandler. handleMessage then calls scheduleTyping, which calls typeNextChunk and reposts
 * itself every 20 ms on the main thread. typeNextChunk moves typedIndex forward with TextSplitter
 * and animates the typed prefix through TypewriterAnimator; when nothing is left, it stops the
 * loop with message 1. Any other status goes to showFinalText, which sets the whole text at once
 * and hides the reference row.
 */
package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import model.DialogCard;

import util.TextSplitter;

import callback.DialogCallback;

import typewriter.TypewriterAnimator;

import operation.CopyAndLikeListener;

import logging.LensLogger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.lens.vqa.R;
import com.hihonor.lens.vqa.widget.dialogview.copylike.CopyAndLikeView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.watermark.WaterMarkView;

public class DialogCardViewHolder extends BaseViewHolder implements CopyAndLikeListener {
    private static final String DEFAULT_TYPEFACE_PATH = "fonts/HONORSansVF.ttf";
    private static final int RENDER_PAUSE_BUTTON_NOTIFY = 2;
    private static final String TYPE_FINAL_STR = "FINAL";
    private static final String TYPE_PARTIAL_STR = "PARTIAL";

    public LinearLayout textLayout;

    public HwTextView contentText;

    public WaterMarkView waterMarkView;

    public CopyAndLikeView copyAndLikeView;

    public LinearLayout referenceLayout;
    public Handler typingHandler;
    public TypewriterAnimator typewriter;
    public int typeStep = 10;
    public String fontPath = DEFAULT_TYPEFACE_PATH;
    public int chunkSize = 8;
    public int tickInterval = 20;
    public int pauseDuration = 110;
    public int idleDelay = 64;
    /**
     * Typing state. typeNextChunk sets it to 1 on every chunk. scheduleTyping checks for 4: it
     * then stops the loop and sets the copy/like view to state 4 instead of typing.
     */
    public int state = 0;
    public int stateFinished = 2;
    /**
     * Full text of the current card. shownText holds the trimmed prefix last handed to the
     * typewriter, and typedIndex marks where that untrimmed prefix ends in pendingText.
     */
    public String pendingText;
    public int typedIndex = 0;
    public String shownText = null;

    public DialogCardViewHolder(@NonNull View itemView, Context context, DialogCallback listener) {
        super(itemView, context, listener);
        // 0: type the next chunk, 1: stop typing, 2: switch the copy/like view to its paused state.
        // The handler is bound to the main looper, so every typing tick and view update runs on
        // the UI thread.
        this.typingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == 0) {
                    DialogCardViewHolder.this.scheduleTyping();
                } else if (what == 1) {
                    DialogCardViewHolder.this.typingHandler.removeMessages(0);
                } else if (what == DialogCardViewHolder.RENDER_PAUSE_BUTTON_NOTIFY && DialogCardViewHolder.this.copyAndLikeView != null) {
                    DialogCardViewHolder.this.copyAndLikeView.setState(2);
                }
            }
        };
        this.rootView = itemView;
        this.context = context;
        this.textLayout = itemView.findViewById(R.id.text_layout_ll);
        this.contentText = this.rootView.findViewById(R.id.dialog_textView);
        this.waterMarkView = this.rootView.findViewById(R.id.water_mark_view);
        this.copyAndLikeView = this.rootView.findViewById(R.id.dialog_pause_view);
        // Button events from the copy/like row arrive at the on* methods below, and each of them
        // only shows a short toast naming the action.
        this.copyAndLikeView.setOnOperatorListener(this);
        LinearLayout referenceContainer = this.rootView.findViewById(R.id.dialog_reference_ll);
        this.referenceLayout = this.rootView.findViewById(R.id.dialog_reference_rl);
        ((HwTextView) this.rootView.findViewById(R.id.dialog_reference_text)).setText("\u4e91\u7aefAI\u63d0\u4f9b");
        this.typewriter = new TypewriterAnimator(this.contentText);
    }

    @Override
    public void onCopy() {
        Toast.makeText(this.context, "onCopyResult", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResend() {
        Toast.makeText(this.context, "onResend", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrevious() {
        Toast.makeText(this.context, "onPrevious", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlay() {
        Toast.makeText(this.context, "onPlay", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        Toast.makeText(this.context, "onStop", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext() {
        Toast.makeText(this.context, "onNext", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bind(DialogCard model) {
        // A null card is ignored, so the holder keeps whatever it showed before.
        if (model == null) {
            return;
        }
        showPartialText(model);
    }

    public final void showPartialText(DialogCard model) {
        // Any status other than PARTIAL, FINAL included, goes to showFinalText and never starts
        // the typing loop.
        if (!TextUtils.equals(model.getStatus().getType(), TYPE_PARTIAL_STR)) {
            showFinalText(model);
            return;
        }
        this.referenceLayout.setVisibility(View.VISIBLE);
        String text = model.getText();
        // Holds all the text received so far. While the text goes on from the text received
        // before, typing resumes where the previous bind stopped; other text (a recycled holder's
        // new card) is typed from its start.
        if (this.pendingText == null || !text.startsWith(this.pendingText)) {
            this.typedIndex = 0;
            this.shownText = null;
        }
        this.pendingText = text;
        this.copyAndLikeView.setState(1);
        // This starts a tick at once. If a delayed tick is already pending, scheduleTyping removes
        // it before reposting, so repeated binds still leave only one 20 ms loop.
        this.typingHandler.sendEmptyMessage(0);
    }

    /**
     * The reference row is hidden. A status other than FINAL is only logged and leaves the current
     * text on screen.
     */
    public final void showFinalText(DialogCard model) {
        this.referenceLayout.setVisibility(View.GONE);
        String type = model.getStatus().getType();
        if (!TextUtils.equals(type, TYPE_FINAL_STR)) {
            LensLogger.error("HonorLens_Common_VqaFragment", "showDisableText error status");
        } else {
            String text = model.getText();
            this.contentText.setText(text);
        }
    }

    public final void typeNextChunk() {
        this.state = 1;
        this.copyAndLikeView.setState(1);
        int len = this.pendingText.length();
        // splitNext returns how many characters the next chunk takes, counting from typedIndex;
        // zero means nothing is left to type.
        int count = TextSplitter.splitNext(this.pendingText, this.typedIndex);
        int index = this.typedIndex + count;
        this.typedIndex = index;
        // This is the completion case. For example, with 30 characters and typedIndex 30, a count
        // of 0 ends typing here, and so does a count that runs past the end. Message 1 is what
        // actually stops the loop: scheduleTyping reposts a 20 ms tick as soon as this returns,
        // and message 1 is handled before that tick is due and removes it.
        if (count == 0 || index > len) {
            this.copyAndLikeView.setState(2);
            this.typingHandler.removeCallbacksAndMessages(null);
            LensLogger.info("HonorLens_Common_VqaFragment", "complete, index: " + this.typedIndex);
            this.typingHandler.sendEmptyMessage(1);
            return;
        }
        LensLogger.info("HonorLens_Common_VqaFragment", "dealWithAnimator index: " + this.typedIndex + ",localValueLength: " + len);
        // For example, pendingText "Hi there" with typedIndex 3 gives "Hi ", which is trimmed to
        // "Hi". The animator starts from the previous prefix, or from an empty string on a card's
        // first chunk.
        String subText = this.pendingText.substring(0, this.typedIndex).trim();
        this.typewriter.animate(this.shownText == null ? "" : this.shownText, subText);
        this.shownText = subText;
    }

    public final void scheduleTyping() {
        // State 4 posts no further tick, and message 1 removes any tick still queued, so the loop
        // ends.
        if (this.state == 4) {
            this.copyAndLikeView.setState(4);
            this.typingHandler.sendEmptyMessage(1);
            return;
        }
        // With no text yet, the loop keeps ticking without typing, so text stored in pendingText
        // later is picked up on a later tick.
        if (!TextUtils.isEmpty(this.pendingText)) {
            typeNextChunk();
        }
        // Pending ticks are cleared first so that only one chain remains, even when
        // showPartialText has also sent message 0.
        this.typingHandler.removeMessages(0);
        this.typingHandler.sendEmptyMessageDelayed(0, 20L);
    }
}
