/*
 * Switch bar that lists the available filters. Each constructor loads three parallel arrays from
 * FilterUtil (types, title resources and drawable resources) into static fields. createSwitchItems
 * then turns index i of those arrays into one item. A main-handler timer hides the bar after five
 * seconds: startCountdownDismiss arms or restarts it, while stopCountdownDismiss or any touch-down
 * cancels it. When the timer fires, the view goes GONE and the filter listener's onDismiss is
 * called.
 */
package com.hihonor.lens.comp.widget;

import device.DeviceType;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.lens.comp.adapter.CardScanSwitchBarLayout;
import com.hihonor.lens.comp.adapter.CardScanSwitchItem;
import com.hihonor.lens.comp.adapter.OnSwitchListener;
import com.hihonor.lens.comp.utils.FilterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  滤镜素材容器相关的views
 */
public class FilterTemplatesView extends CardScanSwitchBarLayout {

    /**
     * 滤镜栏自动隐藏的延时：5s
     */
    private static final int DELAY_DISMISS_FILTERS = 5 * 1000;

    /**
     * 手机支持最大文本行数
     */
    private static final int DEFAULT_MAX_LINES_PHONE = 1;

    /**
     * Pad、折叠屏支持最大文本行数
     */
    private static final int DEFAULT_MAX_LINES_NON_PHONE = 2;

    /**
     * The three arrays are static, so all instances share them and each new instance's initData
     * overwrites them. Titles and drawables are indexed by the position in mFilterTypes, so both
     * need at least as many entries.
     */
    private static int[] mFilterTypes;

    private static int[] mFilterDrawableIds;

    private static int[] mFilterTitles;

    /**
     * Set only when setOnSwitchListener receives an OnFilterSwitchListener. A later listener of
     * another type leaves it unchanged, and while it is null dismiss skips the callback.
     */
    private OnFilterSwitchListener mOnFilterSwitchListener;

    public FilterTemplatesView(@NonNull Context context) {
        super(context);
        initData();
    }

    public FilterTemplatesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public FilterTemplatesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * The bar is hidden before onDismiss is called, so the listener already sees the view as GONE.
     */
    private void dismiss() {
        setVisibility(View.GONE);
        if (mOnFilterSwitchListener != null) {
            mOnFilterSwitchListener.onDismiss();
        }
    }

    private void initData() {
        mFilterTypes = FilterUtil.getFilterTypes();
        mFilterDrawableIds = FilterUtil.getFilterDrawableIds();
        mFilterTitles = FilterUtil.getFilterTitles();
    }

    /**
     * A null context gives an empty list. Otherwise the list has one item per filter type in array
     * order, each item's id taken from mFilterTypes; for example, three types give three items.
     */
    public List<CardScanSwitchItem> createSwitchItems(Context context) {
        List<CardScanSwitchItem> cardScanSwitchItems = new ArrayList<>();
        if (context == null) {
            return cardScanSwitchItems;
        }
        for (int i = 0, len = mFilterTypes.length; i < len; i++) {
            CardScanSwitchItem item = new CardScanSwitchItem(mFilterTypes[i], context.getString(mFilterTitles[i]), context.getDrawable(mFilterDrawableIds[i]));
            cardScanSwitchItems.add(item);
        }
        return cardScanSwitchItems;
    }

    // 延时隐藏滤镜栏
    private final Runnable mDismissFiltersRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down cancels a pending auto-hide so the bar stays up during interaction. The
        // timer is not re-armed here, so a caller has to call startCountdownDismiss again to bring
        // auto-hide back.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (HandlerThreadUtil.getMainHandler().hasCallbacks(mDismissFiltersRunnable)) {
                HandlerThreadUtil.getMainHandler().removeCallbacks(mDismissFiltersRunnable);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        super.setOnSwitchListener(onSwitchListener);
        if (onSwitchListener instanceof OnFilterSwitchListener) {
            mOnFilterSwitchListener = (OnFilterSwitchListener) onSwitchListener;
        }
    }

    @Override
    public void setStyleTipsTextView(TextView textView, DeviceType deviceType) {
        super.setStyleTipsTextView(textView, deviceType);
        if (deviceType == DeviceType.PHONE) {
            textView.setMaxLines(DEFAULT_MAX_LINES_PHONE);
            textView.setEllipsize(null);
        } else {
            textView.setMaxLines(DEFAULT_MAX_LINES_NON_PHONE);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxWidth(ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.doc_scan_filter_tip_name_max_length));
        }
    }

    /**
     * 开启自动消失
     */
    public void startCountdownDismiss() {
        // Removing before posting keeps at most one pending dismiss, so repeated calls restart the
        // five-second wait instead of stacking several.
        HandlerThreadUtil.getMainHandler().removeCallbacks(mDismissFiltersRunnable);
        HandlerThreadUtil.getMainHandler().postDelayed(mDismissFiltersRunnable, DELAY_DISMISS_FILTERS);
    }

    /**
     * 停止自动消失
     */
    public void stopCountdownDismiss() {
        HandlerThreadUtil.getMainHandler().removeCallbacks(mDismissFiltersRunnable);
    }

    /**
     * The empty defaults let a subclass override only the callbacks it needs, such as onDismiss
     * alone.
     */
    public abstract static class OnFilterSwitchListener implements OnSwitchListener {
        @Override
        public void onSwitch(int id) {
        }

        @Override
        public void onSwitchEnd(int id) {
        }

        public void onDismiss() {
        }
    }
}
