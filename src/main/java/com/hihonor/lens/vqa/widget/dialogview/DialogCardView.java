package com.hihonor.lens.vqa.widget.dialogview;

import chips.ChipsEntry;

import callback.DialogCallback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.lens.vqa.R;
import com.hihonor.lens.vqa.widget.dialogview.adapter.VqaRecyclerViewAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Card view showing the VQA dialogue in a recycler view.
 */
public class DialogCardView extends FrameLayout implements DialogCallback {
    /**
     * The adapter is given this same list instance, so changes made here are what it displays.
     */
    public final List<ChipsEntry> entries = Collections.synchronizedList(new ArrayList<>(0));

    public HwRecyclerView recyclerView;

    public Context context;

    public VqaRecyclerViewAdapter adapter;

    /**
     * Construction method
     *
     * @param context Context
     * @param parent parent the layout is inflated into
     */
    public DialogCardView(@NonNull Context context, ViewGroup parent) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout is added to parent and parent itself is returned, so
        // the lookup searches parent rather than this view.
        View view = inflater.inflate(R.layout.dialog_recycler_layout, parent, true);
        recyclerView = view.findViewById(R.id.dialog_recycler_view);
        initView();
    }

    /**
     * recyclerView stays null here and initView is not run, so scrollToBottom returns early.
     */
    public DialogCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends a loading entry (type 5) to the dialogue.
     */
    public void showLoading() {
        // Type 5 marks the loading placeholder. addEntry and removeLoadingEntry drop it when it is
        // the last item.
        ChipsEntry entry = new ChipsEntry(5);
        addEntry(entry);
    }

    @Override
    public void scrollToBottom() {
        if (entries.isEmpty() || recyclerView == null) {
            return;
        }
        int lastIndex = entries.size() - 1;
        recyclerView.scrollToPosition(lastIndex);
    }

    public final void initView() {
        logging.Logger2.info("VqaRecyclerViewAdapter", "initView");
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.ui_16_dp));
        recyclerView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        // With no animator, rewriting the last item in place while text streams in causes no
        // change animation.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * add ChipsEntry to adapter
     *
     * @param chipsEntry entry to show
     */
    public void addEntry(ChipsEntry chipsEntry) {
        logging.Logger2.info("VqaRecyclerViewAdapter", "showVqaDialogue");
        if (chipsEntry == null) {
            logging.Logger2.error("VqaRecyclerViewAdapter", "chipsEntry is invalid");
            return;
        }
        // The size before this call tells the adapter whether a row was added or removed.
        int oldSize = entries.size();
        // The first entry is added as-is, with no loading or merge checks.
        if (entries.isEmpty()) {
            entries.add(chipsEntry);
        } else {
            int lastIndex = entries.size() - 1;
            ChipsEntry lastEntry = entries.get(lastIndex);
            // Drop the trailing loading entry
            if (lastEntry.getType() == 5) {
                entries.remove(lastEntry);
            }
            // Mergeable chunks of the same type keep updating a single item until that item's text
            // is "FINAL"; the next chunk then starts a new item, as it does when the loading entry
            // was the only item.
            if (chipsEntry.getMessage().isMergeable() && !entries.isEmpty()) {
                int lastIndexTemp = entries.size() - 1;
                ChipsEntry lastEntryTemp = entries.get(lastIndexTemp);
                // After a final message or when the type differs, add a new item
                if (TextUtils.equals(lastEntryTemp.getMessage().getText(), "FINAL") || chipsEntry.getType() != lastEntryTemp.getType()) {
                    entries.add(chipsEntry);
                } else {
                    // Otherwise update the last item in place
                    Optional<ChipsEntry> chipsEntryOptional = adapter.getItem(lastIndexTemp);
                    if (chipsEntryOptional.isPresent()) {
                        chipsEntryOptional.get().setValue(chipsEntry.getValue());
                        chipsEntryOptional.get().setMessage(chipsEntry.getMessage());
                    }
                }
            } else {
                entries.add(chipsEntry);
            }
        }
        int newlastIndex = entries.size() - 1;
        // The first call creates the adapter around the list. Later calls pass the list again and
        // notify the row added at the end, or the last position and a dropped loading row.
        if (adapter == null) {
            this.adapter = new VqaRecyclerViewAdapter(context, entries, this);
            recyclerView.setAdapter(this.adapter);
            recyclerView.scrollToPosition(newlastIndex);
        } else {
            adapter.setItems(entries);
            if (entries.size() > oldSize) {
                adapter.notifyItemInserted(newlastIndex);
            } else {
                if (entries.size() < oldSize) {
                    adapter.notifyItemRemoved(oldSize - 1);
                }
                adapter.notifyItemChanged(newlastIndex);
            }
            recyclerView.scrollToPosition(newlastIndex);
        }
    }

    public void removeLoadingEntry() {
        if (!entries.isEmpty()) {
            int lastIndex = entries.size() - 1;
            ChipsEntry lastEntry = entries.get(lastIndex);
            // Drop the trailing loading entry
            if (lastEntry.getType() == 5) {
                // Removal here is by index, unlike the object-based removal in addEntry, and the
                // adapter is told about the removal.
                entries.remove(lastIndex);
                adapter.notifyItemRemoved(lastIndex);
            }
        }
    }
}
