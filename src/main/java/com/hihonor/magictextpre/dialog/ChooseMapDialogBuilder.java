/*
 * Builds and shows a dialog where the user picks one of two map apps, each drawn as a radio button
 * with an icon and a name, and then presses one of two buttons. The constructor inflates the
 * layout, wires every listener, hands the view to the parent builder and fills in the default
 * title and icons, so later setters work on views that already exist. The radio group keeps
 * checkRadioButton in step with the selection. Either button closes the dialog and then passes
 * that index to its listener.
 */
package com.hihonor.magictextpre.dialog;

import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.hihonor.magictextpre.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选择地图应用的弹窗
 *
 */
public class ChooseMapDialogBuilder extends AlertDialogBuilder {
    public static final int APP_BAIDU = 0;

    public static final int APP_GAODE = 1;

    private static final String TAG = LogTagBuilder.build("ScanApp_preview_", "ChooseMapDialogBuilder");

    /**
     * Edge length of each app icon in dp. setAppIcon converts it to pixels for the current screen.
     */
    private static final int ICON_SIZE = 50;

    private ButtonClickListener mLeftListener;

    private ButtonClickListener mRightListener;

    private HwTextView mTvContent;

    private HwButton mBtnLeft;

    private HwButton mBtnRight;

    private RadioGroup mRadioGroup;

    private View.OnClickListener mOnBaiduImgClickListener;

    private View.OnClickListener mOnGaoDeImgClickListener;

    private HwRadioButton mImgBaiDu;

    private HwRadioButton mImgGaoDe;

    private HwTextView mBaiduAppName;

    private HwTextView mGaoDeAppName;

    /**
     * Index of the selected map app, only ever APP_BAIDU or APP_GAODE. It starts at APP_BAIDU and
     * changes only when the radio group reports one of the two radio ids.
     */
    private int checkRadioButton = APP_BAIDU;

    public ChooseMapDialogBuilder(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        // 解析自定义布局
        View view = LayoutInflater.from(context).inflate(R.layout.map_dialog_choose_layout, null);
        mTvContent = view.findViewById(R.id.tv_details);
        mTvContent.setHighlightColor(Color.WHITE);
        mBtnLeft = view.findViewById(R.id.btn_left);
        // The dialog is dismissed before the listener runs. The listener receives the selected app
        // index, and which button was pressed is told only by which listener gets called.
        mBtnLeft.setOnClickListener(v -> {
            dismissDialog();
            if (mLeftListener != null) {
                mLeftListener.onClick(v, checkRadioButton);
            }
        });
        mBtnRight = view.findViewById(R.id.btn_right);
        mBtnRight.setOnClickListener(v -> {
            dismissDialog();
            if (mRightListener != null) {
                mRightListener.onClick(v, checkRadioButton);
            }
        });
        mRadioGroup = view.findViewById(R.id.radio_group_choose);
        // Any checked id other than the two radio buttons, such as -1 when the group is cleared,
        // keeps the previous index and only logs.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.radio_btn_left) {
                checkRadioButton = APP_BAIDU;
            } else if (checkedId == R.id.radio_btn_right) {
                checkRadioButton = APP_GAODE;
            } else {
                Logger2.info(TAG, "do nothing");
            }
        });
        mImgBaiDu = view.findViewById(R.id.radio_btn_left);
        // These click hooks run alongside the radio group's selection listener. They only forward
        // the clicked view to the optional outside listener set through setOnBaiduImgListener or
        // setOnGaoDeImgListener.
        mImgBaiDu.setOnClickListener((radioButton) -> {
            if (mOnBaiduImgClickListener != null) {
                mOnBaiduImgClickListener.onClick(radioButton);
            }
        });
        mImgGaoDe = view.findViewById(R.id.radio_btn_right);
        mImgGaoDe.setOnClickListener((radioButton) -> {
            if (mOnGaoDeImgClickListener != null) {
                mOnGaoDeImgClickListener.onClick(radioButton);
            }
        });
        mBaiduAppName = view.findViewById(R.id.tv_app_left);
        mGaoDeAppName = view.findViewById(R.id.tv_app_right);
        mImgBaiDu = view.findViewById(R.id.radio_btn_left);
        mImgGaoDe = view.findViewById(R.id.radio_btn_right);
        setView(view);
        initData();
    }

    /**
     * Sets the default title and both icons from resources. A drawable that comes back null is
     * skipped by setAppIcon's null check.
     */
    private void initData() {
        setDialogTitle(getContext().getString(R.string.txt_magic_pre_open_ways));
        Drawable baiduDrawable = getContext().getDrawable(R.drawable.magic_pre_ic_baidu);
        Drawable gaodeDrawable = getContext().getDrawable(R.drawable.magic_pre_ic_gaode);
        setAppIcon(baiduDrawable, APP_BAIDU);
        setAppIcon(gaodeDrawable, APP_GAODE);
    }

    public void dismissDialog() {
        // Returns quietly when no dialog exists, which lets the button handlers call this without
        // checking first.
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * 设置应用图标并更改大小
     *
     * @param drawable drawable
     * @param appIndex appIndex
     */
    public void setAppIcon(Drawable drawable, @AppIndex int appIndex) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to a
        // square of ICON_SIZE dp in pixels before the icon is placed above the radio button's
        // text.
        int size = ScreenUtil.dpToPx(getContext(), ICON_SIZE);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            // A null drawable or an index other than the two constants changes nothing.
            switch (appIndex) {
                case APP_BAIDU:
                    mImgBaiDu.setCompoundDrawables(null, drawable, null, null);
                    break;
                case APP_GAODE:
                    mImgGaoDe.setCompoundDrawables(null, drawable, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * setAppName
     *
     * @param appName  appName
     * @param appIndex appIndex
     */
    public void setAppName(String appName, @AppIndex int appIndex) {
        // An empty or null name is ignored, so the name already in the layout stays.
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        switch (appIndex) {
            case APP_BAIDU:
                mBaiduAppName.setText(appName);
                break;
            case APP_GAODE:
                mGaoDeAppName.setText(appName);
                break;
            default:
                break;
        }
    }

    /**
     * 按钮文字
     *
     * @param strId 文字id
     */
    public void setConfirmText(@StringRes int strId) {
        if (mBtnRight == null) {
            return;
        }
        mBtnRight.setText(strId);
    }

    /**
     * 设置内容
     *
     * @param msg msg
     */
    public void setContent(String msg) {
        // Empty or null text leaves the current content unchanged, so this cannot be used to clear
        // it.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        mTvContent.setText(msg);
    }

    /**
     * 设置弹窗标题
     *
     * @param title title
     */
    public void setDialogTitle(String title) {
        // An empty title is skipped, so a later call with an empty string keeps the title set in
        // initData.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * setLeftButtonClickListener
     *
     * @param onLeftClickListener onLeftClickListener
     */
    public void setLeftButtonClickListener(ButtonClickListener onLeftClickListener) {
        // The listener is read only when the button is clicked, so it can be set before or after
        // showDialog.
        mLeftListener = onLeftClickListener;
    }

    /**
     * setLeftButtonText
     *
     * @param content
     */
    public void setLeftButtonText(String content) {
        if (mBtnLeft != null) {
            mBtnLeft.setText(content);
        }
    }

    /**
     * setOnBaiduImgListener
     * @param mOnBaiduImgClickListener mOnBaiduImgClickListener
     */
    public void setOnBaiduImgListener(View.OnClickListener mOnBaiduImgClickListener) {
        this.mOnBaiduImgClickListener = mOnBaiduImgClickListener;
    }

    /**
     * setOnGaoDeImgListener
     * @param mOnGaoDeImgClickListener mOnGaoDeImgClickListener
     */
    public void setOnGaoDeImgListener(View.OnClickListener mOnGaoDeImgClickListener) {
        this.mOnGaoDeImgClickListener = mOnGaoDeImgClickListener;
    }

    /**
     * setRightButtonClickListener
     *
     * @param mOnRightClickListener mOnRightClickListener
     */
    public void setRightButtonClickListener(ButtonClickListener mOnRightClickListener) {
        mRightListener = mOnRightClickListener;
    }

    /**
     * setRightButtonText
     *
     * @param content
     */
    public void setRightButtonText(String content) {
        if (mBtnRight != null) {
            mBtnRight.setText(content);
        }
    }

    /**
     * 展示dialog
     */
    public void showDialog() {
        // Each call creates a fresh dialog from the builder and replaces mDialog, so dismissDialog
        // closes only the most recent one. Touches outside the dialog do not close it.
        mDialog = create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Source-only annotation that lets lint flag an app index other than APP_BAIDU or APP_GAODE.
     * At run time any int can still arrive, and the switches' default branches make such a value
     * do nothing.
     */
    @IntDef({APP_BAIDU, APP_GAODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppIndex {
    }

    /**
     * 按钮点击事件回调
     *
     */
    public interface ButtonClickListener {
        /**
         * 点击操作
         *
         * @param view         view
         * @param appmarketKey 选中的应用序号
         */
        void onClick(View view, int appmarketKey);
    }
}
