/*
 * A LinearLayout widget for picking a source and a target translation language: two spinner-style
 * text views each open a list, and a swap control exchanges the pair. setLanguageResource must run
 * first, after the child views exist, because it looks up the views, builds langMap through the
 * language manager, creates both adapters, picks the initial selections and binds the click
 * handlers. Later picks go through updateLanguages. It turns the spinner texts back into language
 * tags, passes them to the LanguageManager and the listener, and remembers them as the previous
 * pair. langMap is shared state that nearly every method reads, so most methods need it to be
 * non-null.
 */
package com.hihonor.lens.translate.widget;

import adapter.LanguageAdapter;
import language.LanguageManager;
import language.LanguageManagerProvider;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import android.widget.ListView;
import com.hihonor.lens.translate.R;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class TranslateLangChoiceLayout extends LinearLayout {
    public static final String TAG = LensLogger.LogTagBuilder
            .build("ViewFinder_Common_Translate_", TranslateLangChoiceLayout.class.getSimpleName());

    /**
     * Spinner texts hold the localized language names, and getLanguageCode maps them back to tags,
     * so these views are the source of truth for the current selection.
     */
    public HwTextView originSpinner;
    public HwTextView dstSpinner;
    public View langChoiceLayout;
    public ListView srcList;
    public ListView dstList;
    public LanguageAdapter srcAdapter;
    public LanguageAdapter dstAdapter;
    /**
     * Resource ids in display order; the index in these lists equals the adapter position.
     */
    public List<Integer> srcIds;
    public List<Integer> dstIds;
    public View listLangParentLayout;
    public View originSpinnerLayout;
    public View dstSpinnerLayout;
    public DismissListener dismissListener;
    public View changeLan;
    public HwImageView changeLanIcon;
    /**
     * Language used in place of "auto" when swapping; when empty, the device locale is used
     * instead.
     */
    public String realLan;
    public String previousSrcLan;
    public String previousDstLan;
    public LanguageChangeListener languageChangeListener;
    /**
     * Maps a language tag to a pair whose first value is the name's string resource id and whose
     * second value is its display position; filled by setLanguageResource.
     */
    public Map<String, Pair<Integer, Integer>> langMap;
    /**
     * Passed to the adapters only when they are created, so it must be set before
     * setLanguageResource to have any effect.
     */
    public boolean hiTouch = false;

    public interface LanguageChangeListener {
        void onLanguageChanged(View view,
                               String previousSrc, String src,
                               String previousDst, String dst);
    }


    public interface DismissListener {
        void onDismiss();
    }

    public TranslateLangChoiceLayout(Context context) {
        super(context);
    }

    public TranslateLangChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateLangChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a tag such as "en-US" from the default Locale. If langMap has no entry for it, the
     * result falls back to "en-GB".
     */
    private String getLocalLan() {
        Locale local = Locale.getDefault();
        String localLan = local.getLanguage() + "-" + local.getCountry();
        logging.Logger2.debug(TAG, "get local language: " + localLan);
        return checkLanguageSupported(localLan);
    }

    /**
     * Runs as a main-looper idle handler. Returning false removes the handler after one run. Each
     * list gets half the row width plus 16dp; for example, a 1000px row at density 3 gives 500 +
     * 48 = 548px per list.
     */
    public final boolean adjustListWidths() {
        int width = langChoiceLayout.getWidth();
        int itemWidth = width / 2 + ScreenUtil.dpToPx(getContext(), 16.0f);
        listLangParentLayout.getLayoutParams().width = width;
        findViewById(R.id.src_list_layout).getLayoutParams().width = itemWidth;
        findViewById(R.id.dst_list_layout).getLayoutParams().width = itemWidth;
        return false;
    }

    /**
     * Resolves a tag to its resource id through langMap and then to a position in the given list.
     * It returns -1 for a null list, an empty tag, an unknown tag, or an id that is not in the
     * list.
     */
    public final int findIndex(List<Integer> list, String languageTag) {
        if (list == null || TextUtils.isEmpty(languageTag)) {
            logging.Logger2.warn(TAG, "find index error");
            return -1;
        }
        Pair<Integer, Integer> pair = langMap.get(languageTag);
        if (pair == null) {
            return -1;
        }
        int resId = pair.first;
        if (list.contains(resId)) {
            return list.indexOf(resId);
        }
        return -1;
    }

    public final void initViews() {
        langChoiceLayout = findViewById(R.id.lang_choice_layout);
        listLangParentLayout = findViewById(R.id.list_lang_parent_layout);
        originSpinner = findViewById(R.id.origin_spinner);
        originSpinner.setText(R.string.language_value_auto);
        dstSpinner = findViewById(R.id.dst_spinner);
        srcList = findViewById(R.id.src_list);
        originSpinnerLayout = findViewById(R.id.origin_spinner_layout);
        dstSpinnerLayout = findViewById(R.id.dst_spinner_layout);
        dstList = findViewById(R.id.dst_list);
        changeLan = findViewById(R.id.change_lan);
        changeLanIcon = findViewById(R.id.ic_change_lan);
    }

    /**
     * Schedules the list-width pass for after layout, when widths are known, and on tablets and
     * fold screens also sizes this view to the column grid. Other devices keep their XML width.
     */
    public final void adjustLayoutParams() {
        Looper.getMainLooper().getQueue().addIdleHandler(() -> TranslateLangChoiceLayout.this.adjustListWidths());
        int gutterCount;
        int columns;
        if (DeviceUtil2.isTablet()) {
            gutterCount = 3;
            columns = 4;
        } else if (DeviceUtil2.isFoldScreen()) {
            gutterCount = 1;
            columns = 2;
        } else {
            return;
        }
        Context context = getContext();
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        columnSystem.setColumnType(0);
        columnSystem.updateConfigation(context, ScreenUtil.getScreenWidth(context), ScreenUtil.getAvailableScreenHeight(context),
                (context.getResources().getDisplayMetrics().density));
        float singleWidth = columnSystem.getSingleColumnWidth();
        int gutter = columnSystem.getGutter();

        // Width spans the given number of columns plus the gutters between them
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LayoutParams) layoutParams;
            // With a single column of 100.5px and a 24px gutter, a tablet gets (int)(100.5*4 +
            // 24*3) = 474px.
            params.width = (int) (singleWidth * columns + gutter * gutterCount);
            setLayoutParams(params);
        }
    }

    /**
     * Returns a copy with "auto" moved, or inserted, at the front; for example
     * ["en-GB","auto","fr-FR"] becomes ["auto","en-GB","fr-FR"]. The input list is not changed.
     */
    public final List<String> withAutoFirst(List<String> sourceList) {
        List<String> languageList = new ArrayList<>();
        languageList .addAll(sourceList);
        int index = languageList.indexOf("auto");
        if (index != -1) {
            languageList.remove(index);
        }
        languageList.add(0, "auto");
        return languageList;
    }


    /**
     * Places each entry's resource id at its display position, so the result is ordered by
     * position, not by map iteration order. When allowAuto is false, the entry at position 0 is
     * dropped, which makes the target list one shorter than the source list.
     */
    public final List<Integer> buildLanguageIds(boolean allowAuto) {
        if (langMap.isEmpty()) {
            logging.Logger2.warn(TAG, " language map is empty");
            return new ArrayList<>();
        }
        // The second value of each pair is the display position of the language
        Integer[] languageResArray = new Integer[langMap.size()];
        for (Map.Entry<String, Pair<Integer, Integer>> entry : langMap.entrySet()) {
            languageResArray[entry.getValue().second] = entry.getValue().first;
        }
        List<Integer> languages = new ArrayList<>();
        Collections.addAll(languages, languageResArray);
        if (!allowAuto && languages.size() > 0) {
            languages.remove(0);
        }
        return languages;
    }

    /**
     * Leaves the spinner unchanged when the spinner is null or the adapter returned no item.
     */
    public final void setSpinnerText(HwTextView spinner, Optional<Integer> optional) {
        if (spinner != null && optional.isPresent()) {
            if (optional.isPresent()) {
                spinner.setText(getResources().getString(optional.get()));
            } else {
                spinner.setText("");
            }
        }
    }

    /**
     * Unknown tags and an empty map both fall back to the "auto" name resource.
     */
    public final Integer getLanguageResId(String languageTag) {
        if (langMap.isEmpty()) {
            return R.string.language_value_auto;
        }
        Pair<Integer, Integer> pair = langMap.get(languageTag);
        if (pair == null) {
            return R.string.language_value_auto;
        } else {
            return pair.first;
        }
    }

    /**
     * Must run after initViews, since it dereferences the found views.
     */
    public final void bindClickListeners() {
        changeLan.setOnClickListener(this::onChangeLanClick);
        srcList.setOnItemClickListener((parent, view, position, id) -> onSrcItemClick(parent, view, position, id));
        dstList.setOnItemClickListener(this::onDstItemClick);
        originSpinnerLayout.setOnClickListener(this::onSrcSpinnerClick);
        dstSpinnerLayout.setOnClickListener(this::onDstSpinnerClick);
    }

    /**
     * Does nothing for a null or empty list, which leaves every view field unset. The order
     * matters: the views must be found before use, and langMap must exist before the id lists. The
     * adapters must exist before getItem.
     */
    public void setLanguageResource(List<String> languageList, String srcLan, String dstLan) {
        if (languageList == null || languageList.isEmpty()) {
            logging.Logger2.debug(TAG, "setLanguageResource resource is empty");
            return;
        }
        initViews();
        adjustLayoutParams();
        logging.Logger2.debug(TAG, "src:" + srcLan + "   dst: " + dstLan);

        List<String> supportedLanguages = withAutoFirst(languageList);
        langMap = LanguageManagerProvider.getInstance().getLanguageManager().info(supportedLanguages);
        srcIds = buildLanguageIds(true);
        srcAdapter = new LanguageAdapter(srcIds, getContext(), getLanguageResId(srcLan), hiTouch);
        srcList.setAdapter(srcAdapter);

        dstIds = buildLanguageIds(false);
        dstAdapter = new LanguageAdapter(dstIds, getContext(), getLanguageResId(dstLan), hiTouch);
        dstList.setAdapter(dstAdapter);
        // An unknown source tag falls back to the "auto" entry, and failing that to position 0.
        int srcIndex = findIndex(srcIds, srcLan);
        if (srcIndex == -1) {
            logging.Logger2.warn(TAG, " find src index error :" + srcLan);
            srcIndex = findIndex(srcIds, "auto");
            srcIndex = (srcIndex == -1) ? 0 : srcIndex;
        }
        // Stores the caller's tag even when a fallback position was shown, so the first listener
        // call reports that tag as the previous source.
        previousSrcLan = srcLan;
        setSpinnerText(originSpinner, srcAdapter.getItem(srcIndex));
        srcAdapter.setSelectedPosition(srcIndex);

        // An unknown target tag falls back to the device language (or "en-GB"), and failing that
        // to position 0.
        int dstIndex = findIndex(dstIds, dstLan);
        if (dstIndex == -1) {
            logging.Logger2.warn(TAG, " find dst index error " + dstLan);
            String localLan = getLocalLan();
            int localIndex = findIndex(dstIds, localLan);
            dstIndex = localIndex == -1 ? 0 : localIndex;
        }

        previousDstLan = dstLan;
        setSpinnerText(dstSpinner, dstAdapter.getItem(dstIndex));
        dstAdapter.setSelectedPosition(dstIndex);
        bindClickListeners();
    }

    /**
     * Requires langMap to be set; otherwise the lookup fails.
     */
    public final String checkLanguageSupported(String language) {
        if (langMap.get(language) != null) {
            return language;
        } else {
            return "en-GB";
        }
    }


    /**
     * Calls the dismiss listener, then closes the target list and toggles the source list,
     * scrolled to its selected row, so at most one list is open.
     */
    public final void onSrcSpinnerClick(View view) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dstList.setVisibility(GONE);
        srcList.setSelection(srcAdapter.getSelectedPosition());
        srcList.setVisibility(srcList.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    public final void onDstSpinnerClick(View view) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dstList.setSelection(dstAdapter.getSelectedPosition());
        srcList.setVisibility(GONE);
        dstList.setVisibility(dstList.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    /**
     * Updates the spinner text before calling updateLanguages, because that method reads the new
     * selection back from the spinner texts.
     */
    public final void onSrcItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSpinnerText(originSpinner, srcAdapter.getItem(position));
        srcAdapter.setSelectedPosition(position);
        updateLanguages(view);
        srcList.setVisibility(GONE);
    }

    /**
     * The listener is notified only when a view is given; passing null still updates the manager,
     * the adapters' selected ids and the previous-language fields.
     */
    public void updateLanguages(View view) {
        CharSequence srcText = originSpinner.getText();
        CharSequence dstText = dstSpinner.getText();
        String src = getLanguageCode(srcText.toString());
        String dst = getLanguageCode(dstText.toString());
        notifyLanguageChanged(src, dst);
        logging.Logger2.debug(TAG, " previous src lan :" + previousSrcLan + " previous dst lan : "
                + previousDstLan + " src:" + src + " dst: " + dst);
        if (view != null && languageChangeListener != null) {
            languageChangeListener.onLanguageChanged(view, previousSrcLan, src, previousDstLan, dst);
        }
        previousSrcLan = src;
        previousDstLan = dst;
    }

    public final void onDstItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSpinnerText(dstSpinner, dstAdapter.getItem(position));
        dstAdapter.setSelectedPosition(position);
        updateLanguages(view);
        dstList.setVisibility(GONE);
    }

    /**
     * Swaps source and target. A source of "auto" is replaced by realLan or the device language,
     * since "auto" has no place in the target list. Each language is looked up in the opposite
     * list, and position 0 is used when it is missing.
     */
    public final void onChangeLanClick(View view) {
        String src = getLanguageCode(originSpinner.getText().toString());
        if (TextUtils.equals(src, "auto")) {
            src = TextUtils.isEmpty(realLan) ? getLocalLan() : realLan;
            logging.Logger2.debug(TAG, "src lan is auto, get other language: " + src);
        }
        CharSequence dstText = dstSpinner.getText();
        logging.Logger2.info(TAG, "current select dst lan is " + dstText);
        String dst = getLanguageCode(dstSpinner.getText().toString());

        int srcIndex = findIndex(dstIds, src);
        int dstIndex = findIndex(srcIds, dst);
        if (srcIndex == -1) {
            logging.Logger2.warn(TAG, "src to dst index error " + src);
            srcIndex = 0;
        }
        setSpinnerText(dstSpinner, dstAdapter.getItem(srcIndex));
        if (dstIndex == -1) {
            logging.Logger2.warn(TAG, "dst to src index error " + dst);
            dstIndex = 0;
        }
        setSpinnerText(originSpinner, srcAdapter.getItem(dstIndex));
        if (languageChangeListener != null) {
            // The listener gets the swap here with explicit before and after values;
            // updateLanguages(null) then skips the listener so it is not told twice.
            languageChangeListener.onLanguageChanged(view, src, dst, dst, src);
        }
        updateLanguages(null);
    }

    /**
     * Reverse lookup by comparing the displayed text with each resolved name string. On no match,
     * or an empty map, it returns only the language part of the default locale, such as "en", not
     * a full tag.
     */
    public final String getLanguageCode(String text) {
        if (langMap.isEmpty()) {
            return Locale.getDefault().getLanguage();
        }
        for (Map.Entry<String, Pair<Integer, Integer>> entry : langMap.entrySet()) {
            if (text.equals(getResources().getString(entry.getValue().first))) {
                return entry.getKey();
            }
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * Disabled controls are dimmed to 38% opacity on the whole choice row.
     */
    public void setChangeEnable(boolean enable) {
        changeLan.setEnabled(enable);
        changeLanIcon.setEnabled(enable);
        originSpinnerLayout.setEnabled(enable);
        dstSpinnerLayout.setEnabled(enable);
        langChoiceLayout.setEnabled(enable);
        langChoiceLayout.setAlpha(enable ? 1.0f : 0.38f);
    }

    public void setLanguageChangeListener(LanguageChangeListener listener) {
        this.languageChangeListener = listener;
    }

    /**
     * Skipped entirely when the provider has no manager, so the adapters' selected ids then stay
     * as they were.
     */
    public void notifyLanguageChanged(String src, String dst) {
        Optional.ofNullable(LanguageManagerProvider.getInstance().getLanguageManager())
                .ifPresent(manager -> applyLanguage(src, dst, manager));
    }

    public final void applyLanguage(String src, String dst, LanguageManager manager) {
        manager.notifyLanguage(src, dst);
        srcAdapter.setSelectedResId(getLanguageResId(src));
        dstAdapter.setSelectedResId(getLanguageResId(dst));
    }


    /**
     * Requires setLanguageResource to have created the adapters. True selects the _dark icon, the
     * translate_choice_shape background and the adapters' dark style.
     */
    public void setStyle(boolean isEasyRegion) {
        if (isEasyRegion) {
            changeLanIcon.setImageResource(R.drawable.icsvg_public_switch_regular_dark);
            setBackgroundResource(R.drawable.translate_choice_shape);
        } else {
            changeLanIcon.setImageResource(R.drawable.icsvg_public_switch_regular);
            setBackgroundResource(R.drawable.translate_choice_shape_dark);
        }
        srcAdapter.setDarkStyle(isEasyRegion);
        dstAdapter.setDarkStyle(isEasyRegion);
    }

    public void setRealLan(String realLan) {
        this.realLan = realLan;
    }

    public void setHiTouch(boolean hiTouch) {
        this.hiTouch = hiTouch;
    }

    public void setDismissListener(DismissListener dismiss) {
        this.dismissListener = dismiss;
    }

    /**
     * notifyDataSetChanged makes the already visible rows redraw with the new rotation.
     */
    public void setItemRotate(int rotate) {
        srcAdapter.setRotation(rotate);
        srcAdapter.notifyDataSetChanged();
        dstAdapter.setRotation(rotate);
        dstAdapter.notifyDataSetChanged();
        originSpinner.setRotation(rotate);
        dstSpinner.setRotation(rotate);
    }


}
