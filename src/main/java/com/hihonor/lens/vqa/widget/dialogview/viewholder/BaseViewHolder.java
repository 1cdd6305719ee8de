package com.hihonor.lens.vqa.widget.dialogview.viewholder;

import chips.ChipsEntry;
import model.DialogCard;

import callback.DialogCallback;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Optional;

/**
 * Base for dialog list holders. The adapter calls bind, and each subclass fills its views in
 * onBind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final DialogCallback dialogCallback;

    public View rootView;

    public Context context;

    public BaseViewHolder(@NonNull View itemView, Context context, DialogCallback listener) {
        super(itemView);
        rootView = itemView;
        this.context = context;
        dialogCallback = listener;
    }

    /**
     * Final, so every bind goes through one entry point. Subclasses override onBind instead.
     */
    public final void bind(ChipsEntry item) {
        onBind(item);
    }

    /**
     * Cards of the dialogue go to {@link #bind(DialogCard)}; a holder that shows entries some other
     * way overrides this.
     */
    public void onBind(ChipsEntry item) {
        bind((DialogCard) item);
    }

    /**
     * Shows one card; each card holder overrides it.
     */
    public void bind(DialogCard model) {
    }

    /**
     * dialogCallback is whatever the adapter received and may be null.
     */
    public Optional<DialogCallback> getListener() {
        return Optional.ofNullable(dialogCallback);
    }
}
