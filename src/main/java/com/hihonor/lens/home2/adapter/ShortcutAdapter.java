/*
 * Binds a list of ShortcutEntry objects to one of four inflated layouts chosen by the entry's
 * type, and wraps each layout's views in one shared ViewHolder whose optional views are null. One
 * editing flag is read both when a row is bound, to show or hide its add icon, and when it is
 * tapped, to route the tap to one of the two listeners. Changing that flag rebinds every row.
 * Title rows are bound without a click listener and never show an add icon.
 */
package com.hihonor.lens.home2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.databinding.ItemShortcutLayoutBinding;
import com.hihonor.lens.home.databinding.ItemShortcutMiddleLayoutBinding;
import com.hihonor.lens.home.databinding.ItemShortcutSmallLayoutBinding;
import com.hihonor.lens.home.databinding.ItemShortcutTitleLayoutBinding;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;

import java.util.List;

/**
 * The shortcut grid of the home bottom sheet. Each entry is shown with the layout of its type
 * (big, middle, small, title). In editing mode ("add to desktop") each item shows its add icon,
 * and a tap asks for a desktop shortcut instead of opening the entry.
 */
public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ViewHolder> {
    /**
     * Held by reference, so a caller that changes this list must notify the adapter itself;
     * getItemCount treats a null list as empty.
     */
    private final List<ShortcutEntry> items;
    private OnItemClickListener itemClickListener;
    private OnClickAddShortcutListener addShortcutListener;
    /**
     * Read at bind time for the add icon and again at tap time in onEntryClicked, so a tap routes
     * by the current mode even before the rows are rebound.
     */
    private boolean editing;

    /**
     * @param context context of the list (the item views take theirs from the parent)
     * @param items the entries; the list is shown as given, not copied
     */
    public ShortcutAdapter(Context context, List<ShortcutEntry> items) {
        this.items = items;
    }

    /**
     * Returns the same list the adapter shows, so changes made through it appear only after a
     * notify call.
     */
    public List<ShortcutEntry> getItems() {
        return items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnClickAddShortcutListener(OnClickAddShortcutListener listener) {
        this.addShortcutListener = listener;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        // Only a real change triggers a rebind. notifyDataSetChanged rebinds every visible row, so
        // each add icon follows the new mode.
        if (this.editing != editing) {
            this.editing = editing;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type doubles as the RecyclerView view type, so holders are only recycled
        // between entries of the same layout.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than big, middle or title falls to the default branch and gets the small
        // layout.
        switch (viewType) {
            case ShortcutEntry.TYPE_ITEM_BIG:
                ItemShortcutLayoutBinding big = ItemShortcutLayoutBinding.inflate(inflater, parent, false);
                return new ViewHolder(big.getRoot(), big.itemLayout, big.titleText, big.subtitleText,
                        big.iconImage, big.addIcon);
            case ShortcutEntry.TYPE_ITEM_MIDDLE:
                ItemShortcutMiddleLayoutBinding middle =
                        ItemShortcutMiddleLayoutBinding.inflate(inflater, parent, false);
                return new ViewHolder(middle.getRoot(), middle.itemLayout, middle.titleText, null,
                        middle.iconImage, middle.addIcon);
            case ShortcutEntry.TYPE_TITLE:
                ItemShortcutTitleLayoutBinding title = ItemShortcutTitleLayoutBinding.inflate(inflater, parent, false);
                // Title rows use their container as the background view and have no subtitle, icon
                // or add icon.
                return new ViewHolder(title.getRoot(), title.container, title.titleText, null, null, null);
            default:
                ItemShortcutSmallLayoutBinding small = ItemShortcutSmallLayoutBinding.inflate(inflater, parent, false);
                return new ViewHolder(small.getRoot(), small.backgroundLayout, small.titleText, null,
                        small.iconImage, small.addIcon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShortcutEntry entry = items.get(position);
        // A resource id of 0 means the entry has none, so the view is left as it is. The same rule
        // applies to the subtitle, icon and background below.
        if (entry.getName() != 0) {
            holder.title.setText(entry.getName());
        }
        if (holder.subtitle != null && entry.getSubName() != 0) {
            holder.subtitle.setText(entry.getSubName());
        }
        if (holder.icon != null && entry.getIconResId() != 0) {
            holder.icon.setImageResource(entry.getIconResId());
        }
        // The selected state picks between the two background ids. For example, a selected entry
        // whose selected background is 0 keeps whatever background the view already had.
        int background = entry.isSelected() ? entry.getItemBgSelected() : entry.getItemBgNormal();
        if (background != 0) {
            holder.background.setBackgroundResource(background);
        }
        // Sets the row's selected state, which state-list drawables in the layout can react to.
        holder.itemView.setSelected(entry.isSelected());
        // Title rows get no click handling and skip the add-icon step by returning early.
        if (entry.getType() == ShortcutEntry.TYPE_TITLE) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        if (holder.addIcon != null) {
            holder.addIcon.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
        // The lambda captures the entry rather than the position, and editing is checked only when
        // the tap happens.
        holder.itemView.setOnClickListener(v -> onEntryClicked(entry));
    }

    /**
     * With no listener set for the current mode, the tap is ignored.
     */
    private void onEntryClicked(ShortcutEntry entry) {
        if (editing) {
            if (addShortcutListener != null) {
                addShortcutListener.onAddShortcut(entry);
            }
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(entry);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Tap on an entry outside editing mode.
     */
    public interface OnItemClickListener {
        void onItemClick(ShortcutEntry entry);
    }

    /**
     * Tap on an entry in editing mode.
     */
    public interface OnClickAddShortcutListener {
        void onAddShortcut(ShortcutEntry entry);
    }

    /**
     * Views of one shortcut item; subtitle, icon and add icon are null where the layout has none.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Target of setBackgroundResource: itemLayout for big and middle rows, backgroundLayout
         * for small rows and the container for title rows.
         */
        final View background;
        final android.widget.TextView title;
        final android.widget.TextView subtitle;
        final android.widget.ImageView icon;
        final View addIcon;

        ViewHolder(View root, View background, android.widget.TextView title, android.widget.TextView subtitle,
                android.widget.ImageView icon, View addIcon) {
            super(root);
            this.background = background;
            this.title = title;
            this.subtitle = subtitle;
            this.icon = icon;
            this.addIcon = addIcon;
        }
    }
}
