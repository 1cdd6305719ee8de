package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Rows of a language list of the translation language bar: one label (a string resource) per row,
 * with the selected row marked.
 */
public class LanguageAdapter extends BaseAdapter {
    private static final int ROW_PADDING_DP = 12;

    private static final int SELECTED_COLOR = 0xFF256FFF;

    private final List<Integer> languageIds;

    private final Context context;

    private final boolean hiTouch;

    private int selectedPosition;

    private boolean darkStyle;

    private int rotation;

    /**
     * @param languageIds label resources, one per row
     * @param context context
     * @param selectedResId label of the selected row
     * @param hiTouch whether the list is shown by the touch translation page
     */
    public LanguageAdapter(List<Integer> languageIds, Context context, Integer selectedResId, boolean hiTouch) {
        this.languageIds = languageIds == null ? new ArrayList<>() : languageIds;
        this.context = context;
        this.hiTouch = hiTouch;
        setSelectedResId(selectedResId);
    }

    @Override
    public int getCount() {
        return languageIds.size();
    }

    /**
     * @param position row
     * @return the row's label resource, empty outside the list
     */
    @Override
    public Optional<Integer> getItem(int position) {
        if (position < 0 || position >= languageIds.size()) {
            return Optional.empty();
        }
        return Optional.ofNullable(languageIds.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (ROW_PADDING_DP * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        getItem(position).ifPresent(textView::setText);
        int textColor = (darkStyle || hiTouch) ? Color.BLACK : Color.WHITE;
        textView.setTextColor(position == selectedPosition ? SELECTED_COLOR : textColor);
        textView.setRotation(rotation);
        return textView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selects the row of a label; an unknown label selects the first row.
     *
     * @param resId label resource
     */
    public void setSelectedResId(Integer resId) {
        int index = languageIds.indexOf(resId);
        setSelectedPosition(Math.max(index, 0));
    }

    public void setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
        notifyDataSetChanged();
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
