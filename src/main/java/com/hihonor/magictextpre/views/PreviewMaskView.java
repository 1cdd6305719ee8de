/*
 * Preview-mode mask over OCR text that highlights selections and turns recognized entities into
 * action capsules in a bottom menu. setOcrData passes the entity results to filterShowEntryData,
 * which builds de-duplicated menu items grouped by category. It then posts showEntryInfo to the
 * main thread, which creates the PreviewTextMenu once, attaches it to the bottom container and
 * refreshes its items. Capsule clicks reach onItemClicked, which dispatches on item type to
 * select-all, calendar, dial, map, email, browser or delivery lookup. When the screen is locked
 * and the type is on the keyguard list, it first asks for the keyguard to be dismissed and replays
 * the click through ScreenKeyguardDismissCallback.
 */
package com.hihonor.magictextpre.views;

import commonutil.CapsuleConfig;
import SYLELIA.SdkVersionUtil;

import reportutil.MenuReportUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.views.AbsMaskView;
import com.hihonor.magictext.views.MagicTextHandView;
import com.hihonor.magictext.views.menu.MagicTextMenu;
import com.hihonor.magictextpre.R;
import com.hihonor.magictextpre.data.CapsuleDataReportInfo;
import com.hihonor.magictextpre.utils.EntityPopUtils;
import com.hihonor.magictextpre.utils.MagicTextPreBrowserUtil;
import com.hihonor.magictextpre.utils.MagicTextPreUtil;
import com.hihonor.magictextpre.utils.TipManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class PreviewMaskView extends AbsMaskView {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "PreviewMaskView");

    private static final long DELAY_TIME = 200L;
    /**
     * When false, filterShowEntryData skips every entity capsule and returns at most the calendar
     * item.
     */
    private boolean capsuleDisplaySwitch = true;
    /**
     * Item types that need the keyguard dismissed before they run on a locked screen: phone 1,
     * email 2, location 3, url 4 and express 5. Select-all 0 and calendar 6 run directly.
     */
    private List<Integer> mWhilteListForKeyGuard = Arrays.asList(1, 2, 3, 5, 4);
    /**
     * Looked up from the hosting activity in init and stays null for a non-Activity context.
     * menuDisplay and menuHide toggle it.
     */
    private TextView tipTextNoteView;

    public PreviewMaskView(Context context) {
        this(context, null);
    }

    public PreviewMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化
    @Override
    public void init() {
        // The paint color and alpha below are set after super.init, so they replace whatever the
        // base init left on these paints.
        super.init();
        mSelectedPaint.setColor(getContext().getColor(R.color.magic_color_11_600));
        // One alpha, converted from a resource float, is shared by the selection highlight and the
        // guide-tip rectangle so both tint alike.
        int alpha = MagicTextPreUtil.toAlphaIntValue(
                getResources().getFloat(R.dimen.magic_listcard_highlight_bg_alpha));
        mSelectedPaint.setAlpha(alpha);
        magicTextSelectGuideTips.mRectPaint.setColor(getContext().getColor(R.color.magic_color_11_600));
        magicTextSelectGuideTips.mRectPaint.setAlpha(alpha);

        if (getContext() instanceof Activity) {
            tipTextNoteView = ((Activity) getContext()).findViewById(R.id.txt_note_view);
        }
    }

    @Override
    public MagicTextMenu getMagicTextMenu() {
        // Wraps the base menu to force its night styling. A null menu is returned unchanged.
        MagicTextMenu menu = super.getMagicTextMenu();
        if (menu != null) {
            menu.setForceAssignModeNight(Boolean.TRUE);
        }
        return menu;
    }

    @Override
    public boolean isShowMask() {
        return true;
    }

    @Override
    public boolean drawEntity() {
        return true;
    }

    @Override
    public void layoutHand(MagicTextHandView handView) {
        // A null hand is still passed to the base layout. A null anchor or scaled point also falls
        // through to the normal layout.
        if (handView == null) {
            super.layoutHand(null);
            return;
        }
        Point point = handView.getAnchorPoint();
        if (point != null) {
            Point absPoint = coordinatePoint.scalePoint(point);
            if (absPoint != null) {
                // The scaled anchor is compared with this view's left/right/top/bottom. For
                // example, with getRight() 1080 and absPoint.x 1200, the hand is set GONE and the
                // base layout is skipped.
                if ((absPoint.x > getRight()) || (absPoint.x < getLeft())
                        || (absPoint.y > getBottom())
                        || (absPoint.y < getTop())) {
                    handView.setVisibility(GONE);
                    Logger2.debug(TAG, "hand view is out of maskView zone's bound");
                    return;
                }
            }
        }
        super.layoutHand(handView);
    }

    @Override
    public void onSelectAll() {
        // Once everything is selected, the select-all entry is relabelled as "unselect". This
        // relies on showEntryInfo having already created mPreviewTextMenu.
        mPreviewTextMenu.setSelectAllText(
                getResources().getString(R.string.txt_magic_pre_unselect));
    }

    @Override
    public void onUnSelectAll() {
        mPreviewTextMenu.setSelectAllText(
                getResources().getString(R.string.txt_magic_pre_select_all));
    }

    @Override
    public void menuDisplay() {
        // The tip note is hidden while the selection menu is shown and restored by menuHide.
        if (tipTextNoteView != null) {
            tipTextNoteView.setVisibility(GONE);
        }
    }

    @Override
    public void menuHide() {
        if (tipTextNoteView != null) {
            tipTextNoteView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void popCopy() {
        // An empty selection ends in copyToClipboard's early return, so nothing is copied.
        String text = getSelectText();
        copyToClipboard(text);
    }

    @Override
    public void setOcrData(RegularTextInfo regularTextInfo, int maskWidth, int maskHeight) {
        // The base class stores the OCR data first. The capsule items are built on the calling
        // thread, and only the view update is posted to the main thread. A null info leaves the
        // menu untouched.
        super.setOcrData(regularTextInfo, maskWidth, maskHeight);
        if (regularTextInfo != null) {
            List<EntityInfo> entityInfos = regularTextInfo.getEntityResult();
            List<PreviewTextMenu.MenuItem> ocrCapsuleData = filterShowEntryData(entityInfos,
                    regularTextInfo.isContainNluTime());
            EntityPopUtils.runInMainThread(() -> showEntryInfo(ocrCapsuleData));
        }
    }

    /**
     * Appends one capsule unless the title or detail type is empty or an item with the same title
     * is already in this category list. Duplicates are checked per list only, so two phoneNum
     * entries "123" yield one capsule, while the same text as phone and email yields two.
     */
    private void assemblingItem(@NonNull List<PreviewTextMenu.MenuItem> menuItems,
            PreviewMaskView.MenuItemData data) {
        if (menuItems == null || data == null) {
            Logger2.warn(TAG, "menu item list  or data is null");
            return;
        }
        if (TextUtils.isEmpty(data.title) || TextUtils.isEmpty(data.itemDetailType)) {
            Logger2.warn(TAG, "title or item type is null");
            return;
        }
        boolean match = menuItems.stream()
                .anyMatch(item -> TextUtils.equals(item.getItemTitle(), data.title));
        if (match) {
            Logger2.warn(TAG, "skip the same entry content");
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), data.drawableRes);
        PreviewTextMenu.MenuItem menuItem = new PreviewTextMenu.MenuItem(data.type, data.title,
                drawable);
        // The extra keeps the full entity text: the map and browser actions read it. The dial,
        // email and delivery actions use the displayed title instead.
        menuItem.setExtra(data.fullEntryInfo);
        menuItem.setItemDetailType(data.itemDetailType);
        menuItems.add(menuItem);
    }

    /**
     * Result order is fixed regardless of input order: calendar (type 6, if present), then phone,
     * location, url, email and express.
     */
    private List<PreviewTextMenu.MenuItem> filterShowEntryData(List<EntityInfo> entityInfos,
            boolean containNluTime) {
        List<PreviewTextMenu.MenuItem> menuItemList = new ArrayList<>();
        // The calendar capsule is added before the switch and empty-list checks, so it survives
        // both when NLU time exists on Android 14 or later.
        if (containNluTime && SdkVersionUtil.isAndroid14OrLater()) {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.ic_public_small_calendar, getContext().getTheme());
            String title = getResources().getString(R.string.hitouch_calendar);
            menuItemList.add(new PreviewTextMenu.MenuItem(6, title, drawable));
        }
        if (!capsuleDisplaySwitch) {
            return menuItemList;
        }
        if (entityInfos == null || entityInfos.isEmpty()) {
            return menuItemList;
        }

        List<PreviewTextMenu.MenuItem> phoneMenuItemList = new ArrayList<>();
        List<PreviewTextMenu.MenuItem> emailMenuItemList = new ArrayList<>();
        List<PreviewTextMenu.MenuItem> locationMenuItemList = new ArrayList<>();
        List<PreviewTextMenu.MenuItem> urlMenuItemList = new ArrayList<>();
        List<PreviewTextMenu.MenuItem> expressMenuItemList = new ArrayList<>();

        // 手机号，邮箱，位置,快递，link 实体
        entityInfos.forEach(entry -> {
            // Null entries and entries without a category are skipped, so one bad entry does not
            // stop the rest.
            if (entry == null || TextUtils.isEmpty(entry.getEntityCategory())) {
                Logger2.warn(TAG, "entry or entity type is empty");
                return;
            }

            String entityType = entry.getEntityCategory();
            String detailType = entry.getEntityType();
            switch (entityType) {
                case "phoneNum":
                    assemblingItem(phoneMenuItemList,
                            new MenuItemData(entry.getTextInfo(), entry.getTextInfo(), detailType,
                                    1, R.drawable.ic_public_phone_call));
                    break;
                case "email":
                    assemblingItem(emailMenuItemList,
                            new MenuItemData(entry.getTextInfo(), entry.getTextInfo(), detailType,
                                    2, R.drawable.ic_public_email));
                    break;
                case "location":
                    // The location title is either the text info or the capsule info depending on
                    // config. The extra passed to the map is the text info in both cases.
                    if (CapsuleConfig.useTextInfoForLocation()) {
                        assemblingItem(locationMenuItemList,
                                new MenuItemData(entry.getTextInfo(), entry.getTextInfo(),
                                        detailType, 3,
                                        R.drawable.ic_public_location));
                    } else {
                        assemblingItem(locationMenuItemList,
                                new MenuItemData(entry.getCapsuleInfo(), entry.getTextInfo(),
                                        detailType, 3,
                                        R.drawable.ic_public_location));
                    }
                    break;
                case "url":
                    // For URLs the capsule info is shown while the text info goes into the extra
                    // that the browser opens.
                    assemblingItem(urlMenuItemList,
                            new MenuItemData(entry.getCapsuleInfo(), entry.getTextInfo(),
                                    detailType, 4, R.drawable.ic_public_worldclock));
                    break;
                case "expressNo":
                    assemblingItem(expressMenuItemList,
                            new MenuItemData(entry.getTextInfo(), entry.getTextInfo(), detailType,
                                    5, R.drawable.ic_public_delivery));
                    break;
                default:
                    Logger2.debug(TAG, "don't dealing the entity ");
                    break;
            }
        });
        // The per-category lists are concatenated here so capsules group by category in this
        // order.
        menuItemList.addAll(phoneMenuItemList);
        menuItemList.addAll(locationMenuItemList);
        menuItemList.addAll(urlMenuItemList);
        menuItemList.addAll(emailMenuItemList);
        menuItemList.addAll(expressMenuItemList);
        return menuItemList;
    }

    /**
     * Created lazily by the first showEntryInfo call and reused afterwards. While it is still
     * null, generaCommonReportInfo returns empty.
     */
    private PreviewTextMenu mPreviewTextMenu;

    /**
     * Must run on the main thread since it touches views. The listener is attached once at
     * creation, and each call replaces the full item list.
     */
    private void showEntryInfo(List<PreviewTextMenu.MenuItem> menuItems) {
        if (mPreviewTextMenu == null) {
            mPreviewTextMenu = new PreviewTextMenu(getContext());
            layoutPreviewTextMenu(mPreviewTextMenu);
            mPreviewTextMenu.setItemClickListener(
                    (menuItem, position, showLocation) -> PreviewMaskView.this.onItemClicked(
                            menuItem, position, showLocation));
        }
        mPreviewTextMenu.setMenuItems(menuItems);
        mPreviewTextMenu.setVisibility(VISIBLE);
    }

    /**
     * Attaches the menu to the bottom container found in the root view, only when the parent and
     * grandparent are ViewGroups. The tag prevents a second menu being added, and the entry
     * animation plays only on that first add.
     */
    private void layoutPreviewTextMenu(PreviewTextMenu menu) {
        if (menu == null) {
            return;
        }
        ViewParent viewParent = getParent();
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        if (!(viewParent.getParent() instanceof ViewGroup)) {
            return;
        }
        View rootView = ((ViewGroup) viewParent).getRootView();
        ViewGroup bottomContainer = rootView.findViewById(
                R.id.magic_text_pre_bottom_container);
        View menuView = bottomContainer.findViewWithTag("com.magicText.actionMode.menu.preview");
        if (menuView == null) {
            menu.setTag("com.magicText.actionMode.menu.preview");
            bottomContainer.addView(menu);

            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.magic_pre_bottom_menu_anim);
            if (animation != null) {
                animation.setInterpolator(new FastOutLinearInInterpolator());
                menu.startAnimation(animation);
            }
        }
    }

    /**
     * Returns true when the click was handled. A whitelisted item on a locked screen returns false
     * after requesting keyguard dismissal, and the callback calls this method again on success.
     */
    private boolean onItemClicked(PreviewTextMenu.MenuItem item, int position, int showLocation) {
        if (item == null) {
            return false;
        }
        int itemType = item.getItemType();
        if (MagicTextPreUtil.isScreenLocked(getContext())
                && mWhilteListForKeyGuard.contains(itemType)) {
            MagicTextPreUtil.requestDismissKeyguard(getContext(),
                    new ScreenKeyguardDismissCallback(this, item, position, showLocation));
            return false;
        }
        // Type 0 toggles selection: the click is reported with "un_select" or "select_all". It
        // then either closes the menu and clears the selection, or selects everything.
        if (itemType == 0) {
            // 选择全部跟取消全部
            boolean isCurrSelectAll = isSelectAll();
            String menuItemText = isCurrSelectAll ? "un_select"
                    : "select_all";
            ArrayList<String> describes = new ArrayList<>();
            describes.add(menuItemText);
            if (this.getContext() instanceof Activity) {
                MenuReportUtil.reportMenuClick((Activity) this.getContext(), false, 0,
                        describes, menuItemText);
            }

            if (isCurrSelectAll) {
                closeMenu();
                resetMaskViewStatus();
            } else {
                popSelectAll();
            }
            return true;
        }
        // Calendar launches here and then falls through. No branch below matches 6, so the method
        // returns false.
        if (itemType == 6) {
            jumpCalendarActivity(getContext());
        }

        if (itemType == 1) {
            return dealPhoneEntityAction(item, showLocation, position);
        } else if (itemType == 3) {
            // Opening the map needs an Activity, so a non-Activity context reports the click as
            // unhandled.
            if (!(getContext() instanceof Activity)) {
                return false;
            }
            Activity activity = (Activity) getContext();
            // The report builder may be null if the menu is missing, and it is passed on as null.
            CapsuleDataReportInfo.Builder navigateBuilder = generaCommonReportInfo(item,
                    showLocation, position).orElse(null);
            // 打开地图
            EntityPopUtils.jumpOpenMap(activity, item.getExtra(), navigateBuilder);
            return true;
        } else if (itemType == 2) {
            CapsuleDataReportInfo.Builder emailBuilder = generaCommonReportInfo(
                    item, showLocation, position).orElse(null);
            EntityPopUtils.sendEmail(getContext(), item.getItemTitle(), emailBuilder);
            return true;
        } else if (itemType == 4) {
            return dealUrlEntityAction(item, showLocation, position);
        } else if (itemType == 5) {
            // Delivery lookup likewise needs an Activity and passes the tracking number shown as
            // the title.
            if (!(getContext() instanceof Activity)) {
                return false;
            }
            Activity activity = (Activity) getContext();
            Optional<CapsuleDataReportInfo.Builder> optional = generaCommonReportInfo(
                    item, showLocation, position);
            EntityPopUtils.doInquiryOfDeliver(activity, item.getItemTitle(), "",
                    optional.orElse(null));
            return true;
        }
        return false;
    }

    /**
     * Builds report data with the session id, the visible and hidden capsule lists as strings, the
     * entity detail type and the selected index. A null item or a missing menu yields empty.
     */
    private Optional<CapsuleDataReportInfo.Builder> generaCommonReportInfo(
            PreviewTextMenu.MenuItem item, int showLocation, int position) {
        if (item == null || mPreviewTextMenu == null) {
            return Optional.empty();
        }
        CapsuleDataReportInfo.Builder baseBuilder = new CapsuleDataReportInfo.Builder().
                setSessionId(getSessionId()).
                setCapsuleList(mPreviewTextMenu.getCapsuleList().toString()).
                setHideCapsuleList(mPreviewTextMenu.getHideCapsuleList().toString()).
                setEntityType(item.getItemDetailType()).
                setSelectIndex(position);
        return Optional.of(baseBuilder);
    }

    private void jumpCalendarActivity(Context mContext) {
        if (mContext == null || mMaskViewListener == null) {
            Logger2.info(TAG, "param is null");
            return;
        }
        String calendarPackageName = "com.hihonor.calendar";
        String className = "com.hihonor.calendar.ocr.screenshot.smart.SmartScanActivity";
        String action = Intent.ACTION_SEND;
        Intent technicalIntent = new Intent(action);
        technicalIntent.setClassName(calendarPackageName, className);
        technicalIntent.putExtra("content_type", "image/*");
        technicalIntent.putExtras(
                BitmapBundleUtils.createContentBundle(mMaskViewListener.getSourceBitmap()));
        technicalIntent.setType("image/*");
        try {
            mContext.startActivity(technicalIntent);
        } catch (ActivityNotFoundException e) {
            Logger2.info(TAG, "ActivityNotFoundException");
        }
    }

    /**
     * Clears and then sets the primary clip. Only when the clipboard service exists does it also
     * close the menu, reset the selection and show the copied tip.
     */
    private void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            Logger2.warn(TAG, "copy text is empty");
            return;
        }
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        Logger2.info(TAG, "selectText.data.length: " + text.length());
        ClipData cd = ClipData.newPlainText("Label", text);
        if (cm != null) {
            cm.clearPrimaryClip();
            cm.setPrimaryClip(cd);
            closeMenu();
            resetMaskViewStatus();
            String toastText = ResourcesUtil.getInstance()
                    .getString(getContext(), "text_copied_to_clipboard");
            TipManager.getInstance().showTipMessage(toastText);
        }
    }

    private boolean dealUrlEntityAction(PreviewTextMenu.MenuItem item, int showLocation,
            int position) {
        // The URL comes from the item's extra (the entity text), not from the displayed title.
        String url = item.getExtra();
        MagicTextPreBrowserUtil.getInstance().showBrowser(url, getContext());
        generaCommonReportInfo(item, showLocation, position);
        return true;
    }

    private boolean dealPhoneEntityAction(PreviewTextMenu.MenuItem item, int showLocation,
            int position) {
        // The number dialled is the displayed title, which for phones equals the entity text.
        EntityPopUtils.dial(getContext(), item.getItemTitle());
        generaCommonReportInfo(item, showLocation, position);
        return true;
    }

    /**
     * 锁屏解除成功后重新执行菜单项点击
     */
    public static class ScreenKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
        WeakReference<PreviewMaskView> maskViewWeakReference;
        WeakReference<PreviewTextMenu.MenuItem> menuItemWeakReference;
        int showLocation;
        int position;

        public ScreenKeyguardDismissCallback(PreviewMaskView maskView,
                PreviewTextMenu.MenuItem menuItem,
                int position,
                int showLocation) {
            maskViewWeakReference = new WeakReference<>(maskView);
            menuItemWeakReference = new WeakReference<>(menuItem);
            this.position = position;
            this.showLocation = showLocation;
        }

        @Override
        public void onDismissError() {
            super.onDismissError();
            Logger2.error(TAG, "onDismissError");
        }

        @Override
        public void onDismissSucceeded() {
            super.onDismissSucceeded();
            PreviewMaskView maskView = maskViewWeakReference.get();
            PreviewTextMenu.MenuItem menuItem = menuItemWeakReference.get();
            if (maskView != null && menuItem != null) {
                maskView.onItemClicked(menuItem, position, showLocation);
            }
        }
    }

    /**
     * Arguments for assemblingItem. The title is displayed and used for de-duplication,
     * fullEntryInfo becomes the item extra, type picks the action in onItemClicked, and
     * drawableRes is the icon.
     */
    public class MenuItemData {
        private String title;
        private String fullEntryInfo;
        private String itemDetailType;
        private int type;
        private int drawableRes;

        public MenuItemData(String title, String fullInfo, String detailType, int type,
                int drawableRes) {
            this.title = title;
            this.fullEntryInfo = fullInfo;
            this.itemDetailType = detailType;
            this.type = type;
            this.drawableRes = drawableRes;
        }
    }
}
