/*
 * Turns a list of ChipsEntry messages into RecyclerView rows. getItemViewType reads each entry's
 * view type, onCreateViewHolder maps that number to a layout and holder class, and
 * onBindViewHolder hands the entry to the holder's bind. Every holder gets the same context and
 * DialogCallback, so holder actions report back through one callback. The list is held by
 * reference and read on every count and lookup, so changes to it show up only after the
 * RecyclerView is notified.
 */
package com.hihonor.lens.vqa.widget.dialogview.adapter;

import chips.ChipsEntry;

import callback.DialogCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.vqa.R;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.BaikeMsgViewHolder;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.BaseViewHolder;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.DialogCardViewHolder;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.HumanMsgViewHolder;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.LoadingCardViewHolder;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.RobotMsgViewHolder;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.VqaDqaViewHolder;

import java.util.List;
import java.util.Optional;

/**
 * Binds a ChipsEntry list to dialog view holders. Each message's getViewType picks the holder
 * class and layout in onCreateViewHolder.
 */
public class VqaRecyclerViewAdapter extends RecyclerView.Adapter {
    public final DialogCallback dialogCallback;

    public final Context context;

    public List<ChipsEntry> items;

    public VqaRecyclerViewAdapter(Context ctx, List<ChipsEntry> list, DialogCallback listener) {
        context = ctx;
        items = list;
        dialogCallback = listener;
    }

    /**
     * Range-checked lookup. A position below 0, or at or past the size, logs a warning and yields
     * an empty Optional instead of throwing, so callers can fall back, as getItemViewType and
     * onBindViewHolder do.
     */
    public Optional<ChipsEntry> getItem(int position) {
        ChipsEntry item = null;
        if ((position >= 0) && (position <= getItemCount() - 1)) {
            item = items.get(position);
        } else {
            logging.Logger2.warn("VqaRecyclerViewAdapter", "[getItem] position error " + position);
        }
        return Optional.ofNullable(item);
    }

    /**
     * Swaps only the backing list reference and notifies no observers, so the caller must trigger
     * a RecyclerView refresh.
     */
    public void setItems(List<ChipsEntry> messages) {
        items = messages;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChipsEntry item = getItem(position).orElse(null);
        // An out-of-range position maps to type 0, which has no case in onCreateViewHolder and so
        // lands on the Baike holder.
        if (item == null) {
            return 0;
        }
        return item.getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChipsEntry message = getItem(position).orElse(null);
        if (message == null) {
            return;
        }

        // Every holder made by onCreateViewHolder is a BaseViewHolder, so this check skips only
        // holders from elsewhere.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(message);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;

        // Types 1, 2, 3, 5 and 6 each have their own layout, and every other value, including 0
        // and 4, falls to the default. Views are inflated with attachToRoot false because
        // RecyclerView attaches them itself.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.va_listitem_message_human_default, parent, false);
                holder = new HumanMsgViewHolder(view, context, dialogCallback);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.va_vqa_dqa_card, parent, false);
                holder = new VqaDqaViewHolder(view, context, dialogCallback);
                break;
            case 6:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.va_listitem_message_robot_default, parent, false);
                holder = new RobotMsgViewHolder(view, context, dialogCallback);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.va_card_dialogtext, parent, false);
                holder = new DialogCardViewHolder(view, context, dialogCallback);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.va_card_loading, parent, false);
                holder = new LoadingCardViewHolder(view, context, dialogCallback);
                break;
            // The Baike holder reuses the dialog-text card layout of type 1 with a different
            // holder class.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.va_card_dialogtext, parent, false);
                holder = new BaikeMsgViewHolder(view, context, dialogCallback);
                break;
        }

        return holder;
    }
}
