/*
 * Runs the card-scanning mode inside a host camera screen. onAttachPage stores the activity and
 * the mode page service. onCreatePage then builds the presenter and registers this page for each
 * camera callback, so it must follow onAttachPage. onPageActive inflates the card outline, switch
 * bar and mode name and attaches them to the page view holder's containers, and detaches them when
 * the page goes inactive. The presenter keeps the captured images and the card type and reports
 * back through updateMainView; save, thumbnail and gallery events send URI lists to preview
 * activities, and a discard dialog guards type switches, back presses and mode exits while
 * captures exist.
 */
package com.hihonor.lens.comp;

import camera.callback.ActivityResultListener;
import camera.callback.BackPressListener;
import camera.callback.ConfigurationListener;
import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.OrientationListener;
import camera.callback.PictureTokenListener;
import camera.callback.SaveClickListener;
import camera.callback.ThumbClickListener;
import camera.callback.UpdateEndListener;

import modepage.ModePageService;
import page.PageViewHolder;

import SYLELIA.DeviceUtil2;
import SYLELIA.GalleryUtils;
import SYLELIA.ListUtils;
import SYLELIA.ScreenUtil;

import app.agreement.AgreementManager;
import operation.OperationType;
import animation.RotationAnimator;
import app.channel.CommonIntentParams;
import app.channel.ChannelType;
import config.RotationConfig;
import executor.BackgroundExecutor;
import executor.BackgroundTask;
import keyguard.KeyguardUtils;
import LensLogger.LogTagBuilder;
import logging.Logger2;
import permission.PermissionUtils;
import toast.ToastBuilder;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.MoreCardActivity;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.PreviewCardActivity;
import com.hihonor.docscan.notepadmodule.CardConfigUtil;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.view.TransparentRect;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.comp.adapter.CardScanSwitchBarLayout;
import com.hihonor.lens.comp.adapter.OnSwitchListener;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.presenter.CardScanPresenter;
import com.hihonor.lens.comp.view.ICardScanView;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Each listener interface listed here is registered under its own class in onCreatePage, one
 * registerListener call per interface.
 */
public class CardScanModePage implements HomePage, ICardScanView, PictureTokenListener, SaveClickListener,
    ThumbClickListener, UpdateEndListener, OrientationListener, ConfigurationListener, ActivityResultListener,
    BackPressListener, GalleryResultListener, MediaStoreListener {

    private static final String TAG = LogTagBuilder.build("ScanApp_DocScan_", CardScanModePage.class.getSimpleName());

    /**
     * Created in initViewAndPresenter from onCreatePage; most methods dereference it without a
     * null check, so they depend on onCreatePage having run first.
     */
    private CardScanPresenter cardScanPresenter;

    /**
     * Bound to the main looper so updateMainView can be called from a background thread and still
     * touch views.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private FragmentActivity mHomeActivity;
    private View mCardView;
    /**
     * Both containers come from the page view holder in onAttachPage; the card view is inflated
     * against the view-finder overlay and attached to it, and the mode name goes into the
     * indicator layout.
     */
    private FrameLayout mViewFinderOverLayout, mModeIndicatorLayout;
    private RelativeLayout mCardBlockLayout;
    private ImageView mCardBlock;
    private TextView mCardTextH;
    private TextView mCardTextV;
    private TransparentRect mTransparentRect;
    private View mCardFillBottomView, mCardFillLeftView;
    private TextView mCardFillTopText;
    /**
     * Created only when the presenter is neither in retake nor single-show mode, so it can stay
     * null and every use checks it.
     */
    private CardScanSwitchBarLayout mSwitchBarLayout;
    private FrameLayout mRegulationZoneLayout;
    private ModePageService mModePageService;
    private PageViewHolder mPageViewHolder;
    private CardConfigUtil mCardConfigUtil = new CardConfigUtil();
    private KeyguardManager keyguardManager;
    /**
     * Holds the card type chosen on the switch bar while the discard dialog is pending, and -1
     * otherwise; onConfigurationChanged uses it to keep drawing that pending type.
     */
    private int uiCardType = -1; // show cardType in UI.
    private View mModeNameLayout;
    private TextView modeName;
    /**
     * At most one dialog at a time: showDiscardDialog refuses while it is showing, and both button
     * handlers set it back to null.
     */
    private NoticeRotateDialogFragment mDiscardDialog;
    /**
     * Set in onPageActive; it gates setModeName, back handling and the posted work in
     * updateMainView.
     */
    private boolean isActive;

    private void enterPreviewActivity(List<Uri> uriList, boolean isSavedFlow, boolean fromGallery) {
        // An empty list opens nothing. The list is copied into an ArrayList because Bundle stores
        // parcelable lists only as ArrayList.
        if (ListUtils.isEmpty(uriList)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("key_scan_uri_list", new ArrayList<>(uriList));
        extras.putInt("key_card_type", cardScanPresenter.getCardType());
        extras.putString("lensTab", "card_scan");
        // The saved flow opens PreviewCardActivity with request 4044, which onActivityResult
        // handles, and flags export when the images came from the gallery. The other flow opens
        // PreviewActivity with request 4022, which onActivityResult ignores.
        if (isSavedFlow) {
            extras.putBoolean("key_export_data", fromGallery);
            PreviewCardActivity.exStartActivityForResult(mHomeActivity, extras, 4044);
        } else {
            extras.putInt("KEY_PREVIEW_ENTER_TYPE", 4);
            PreviewActivity.exStartThirdPreviewActivityForResult(mHomeActivity, extras, 4022);
        }
    }

    private void initCardView() {
        // Inflated only once and cached; attachToRoot is false because onPageActive attaches the
        // view itself. The layout direction is forced to LTR so the card guide is not mirrored in
        // right-to-left locales.
        if (mCardView == null) {
            mCardView = LayoutInflater.from(mHomeActivity).inflate(R.layout.card_preview, mViewFinderOverLayout, false);
            mCardView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mCardBlockLayout = mCardView.findViewById(R.id.id_card_block);
            mCardBlock = mCardView.findViewById(R.id.card_block);
            mCardTextH = mCardView.findViewById(R.id.id_card_text_h);
            mCardTextV = mCardView.findViewById(R.id.id_card_text_v);
            mTransparentRect = mCardView.findViewById(R.id.id_card_transparentRect);
            mCardFillBottomView = mCardView.findViewById(R.id.id_card_fill_bottom);
            mCardFillLeftView = mCardView.findViewById(R.id.id_card_fill_left);
            mCardFillTopText = mCardView.findViewById(R.id.id_card_fill_top_text);
        }
        // The retake number serves as the UI mode, so a negative value hides the guide image and
        // both hint texts in refreshCardScanView.
        int initUiMode = cardScanPresenter.getRetakeNum();
        refreshCardScanView(cardScanPresenter.getCardType(), initUiMode);
        mTransparentRect.setVisibility(View.VISIBLE);
        updateCardBlockView(cardScanPresenter.getCardType(), RotationConfig.orientation);
        // Clears the thumbnail each time the page becomes active; updateMainView or
        // getGalleryLatestImage fills it in again later.
        mModePageService.updateThumbnail(null, -1);
        // Retake and single-show sessions are tied to one card type, so they get no switch bar.
        if (!cardScanPresenter.isRetake() && !cardScanPresenter.isSingleShow()) {
            initSwitchBarLayout();
        }
        setModeName();
    }

    private void initSwitchBarLayout() {
        // The first call builds and configures the bar; later calls only sync it to the current
        // orientation.
        if (mSwitchBarLayout == null) {
            mSwitchBarLayout = new CardScanSwitchBarLayout(mHomeActivity);
            mSwitchBarLayout.setOnSwitchListener(new OnSwitchListener() {
                @Override
                public void onSwitch(int cardType) {}

                @Override
                public void onSwitchEnd(int cardType) {
                    int oldCardType = cardScanPresenter.getCardType();
                    // Reselecting the current type does nothing.
                    if (oldCardType == cardType) {
                        return;
                    }
                    // Redraws the outline for the new type at UI mode 0 before anything is
                    // confirmed. If the user then cancels the dialog, its negative handler draws
                    // the old type again.
                    switchCardView(cardType, oldCardType, 0);
                    // With captures present, the type change waits for the discard dialog and
                    // uiCardType records it. Otherwise the presenter takes the new type at once
                    // and the change is reported as a click.
                    if (cardScanPresenter.getCardSize() > 0) {
                        uiCardType = cardType;
                        showDiscardDialog(cardType, null);
                    } else {
                        cardScanPresenter.setCardType(cardType);
                        mModePageService.reportModeTypeChange(cardType, OperationType.CLK);
                    }
                }
            });
            mSwitchBarLayout.initData(mCardConfigUtil.createSwitchItems(mHomeActivity), false,
                () -> {
                    Intent intent = new Intent(mHomeActivity, MoreCardActivity.class);
                    CommonIntentParams.copyActivityParams(mHomeActivity, intent);
                    mHomeActivity.startActivityForResult(intent, 4044);
                });
            mSwitchBarLayout.setCurrentType(cardScanPresenter.getCardType(), false);
        } else {
            mSwitchBarLayout.onOrientationChangedTo(RotationConfig.orientation, false);
        }
    }

    // fit the width to the upper-case text, capped at 60dp.
    private void measureParamsForTextView(TextView tvCompat) {
        // Phone mode leaves the layout's own sizing untouched.
        if (DeviceUtil2.isPhoneMode()) {
            return;
        }
        ViewGroup.LayoutParams params = tvCompat.getLayoutParams();
        float goalWidth = tvCompat.getPaint()
            .measureText(tvCompat.getText().toString().toUpperCase(Locale.ENGLISH));
        int maxBgWidth = ScreenUtil.getDimenSizeSafe(tvCompat.getContext(),
            R.dimen.ui_60_dp);
        // Width is the smaller of the measured text and 60dp in pixels, truncated to int. For
        // example, text measuring 80.7px against a 150px cap gets 80; text measuring 210px is
        // capped at 150.
        params.width = Math.min((int) goalWidth, maxBgWidth);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvCompat.setLayoutParams(params);
        tvCompat.setGravity(Gravity.CENTER);
    }

    private void refreshCardScanView(int cardType, int uiMode) {
        // A negative UI mode hides the guide image and both hint texts; the top hint text's
        // visibility is handled separately in updateFillView.
        if (uiMode < 0) {
            mCardBlock.setVisibility(View.GONE);
            mCardTextH.setVisibility(View.GONE);
            mCardTextV.setVisibility(View.GONE);
            return;
        }
        mCardBlock.setVisibility(View.VISIBLE);
        // Vertical types show the vertical hint only off phone mode; on phones updateFillView
        // shows mCardFillTopText instead. Horizontal types use the horizontal hint.
        if (mCardConfigUtil.isDisplayVertical(cardType)) {
            mCardTextH.setVisibility(View.GONE);
            mCardTextV.setVisibility(DeviceUtil2.isPhoneMode() ? View.GONE : View.VISIBLE);
        } else {
            mCardTextH.setVisibility(View.VISIBLE);
            mCardTextV.setVisibility(View.GONE);
        }
        updateCardBlockSizeWithDiffCardType(cardType, mTransparentRect, mCardBlock);
        // set card image, text
        int resId = mCardConfigUtil.getIndicateResId(cardType, uiMode);
        // A resource id of 0 means no image for this type and mode, so the previous image stays.
        if (resId != 0) {
            mCardBlock.setImageResource(resId);
        }
        String alertMsg = mCardConfigUtil.getIndicateDescContent(mHomeActivity, cardType, uiMode);
        // All three hint views get the same text, and visibility decides which one is seen.
        mCardTextH.setText(alertMsg);
        mCardTextV.setText(alertMsg);
        mCardFillTopText.setText(alertMsg);
    }

    private void resetPageState() {
        // Null-safe because it can be called from onNewIntent and onPageActive.
        if (cardScanPresenter != null) {
            cardScanPresenter.resetUriList();
        }
    }

    private void setModeName() {
        // Builds the label at most once per activation: it skips when inactive, when the label
        // already exists, and in multi-page mode. onConfigurationChanged nulls modeName to force a
        // rebuild.
        if (!isActive || modeName != null || isMultiPageMode()) {
            return;
        }
        mModeNameLayout = View.inflate(mHomeActivity, R.layout.layout_lens_mode_name, null);
        modeName = mModeNameLayout.findViewById(R.id.app_name);
        Typeface typeface = Typeface.create(mHomeActivity.getString(R.string.magic_text_font_family_medium),
            Typeface.BOLD);
        modeName.setTypeface(typeface);
        measureParamsForTextView(modeName);
        // Retake and single-show sessions show the specific card's name; the normal mode shows the
        // generic card-scan title.
        if (cardScanPresenter.isRetake() || cardScanPresenter.isSingleShow()) {
            modeName.setText(mCardConfigUtil.getCardName(mHomeActivity, cardScanPresenter.getCardType()));
        } else {
            modeName.setText(mHomeActivity.getString(R.string.docscan_cardscan));
        }
        View close = mModeNameLayout.findViewById(R.id.bt_close);
        // Single show gets a visible close button that goes through the activity's back handling,
        // and white text.
        if (cardScanPresenter.isSingleShow()) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> mHomeActivity.onBackPressed());
            modeName.setTextColor(ScreenUtil.getColorRes(mHomeActivity, R.color.white));
            return;
        }
        // Otherwise the close button is hidden and the label is centred with zero side margins in
        // the activated colour.
        close.setVisibility(View.GONE);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) modeName.getLayoutParams();
        param.setMarginStart(0);
        param.setMarginEnd(0);
        modeName.setGravity(Gravity.CENTER);
        modeName.setLayoutParams(param);
        modeName.setTextColor(ScreenUtil.getColorRes(mHomeActivity, R.color.magic_camera_activated));
    }

    private void showDiscardDialog(int cardType, Function<Boolean, Boolean> checked) {
        // No dialog when the activity is gone or finishing, or when one is already on screen; in
        // that case the checked callback is never invoked.
        if (mHomeActivity == null || mHomeActivity.isFinishing()
            || (mDiscardDialog != null && mDiscardDialog.isShowing())) {
            return;
        }
        mDiscardDialog = NoticeRotateDialogFragment.newInstance(null,
            mHomeActivity.getString(R.string.cardscan_confirm_discard),
            mHomeActivity.getString(R.string.discard), mHomeActivity.getString(R.string.cancel), true, false);
        mDiscardDialog.setPositiveTextColor(mHomeActivity.getColor(R.color.common_dialog_warning_confirm_color));
        mDiscardDialog.setNegativeTextColor(mHomeActivity.getColor(R.color.common_dialog_warning_cancel_color));
        mDiscardDialog.setOnPositiveOnclickListener((dialog, which) -> {
            // On confirm, captured URIs are cleared first. A card type of -1, as passed by
            // onBackPressed, finishes the activity; any other type is applied and the main view is
            // refreshed with the size read after the reset.
            cardScanPresenter.resetUriList();
            if (cardType == -1) {
                mHomeActivity.finish();
            } else {
                cardScanPresenter.setCardType(cardType);
                updateMainView(null, cardScanPresenter.getCardSize(), -1);
            }
            uiCardType = -1;
            if (checked != null) {
                // Reports confirm as true and cancel as false to the caller, for example the exit
                // check passed in by canExitMode.
                checked.apply(true);
            }
            mDiscardDialog = null;
        });
        mDiscardDialog.setOnNegativeOnclickListener((dialog, which) -> {
            // On cancel after a switch-bar change, the bar is put back on the presenter's type.
            // The outline is redrawn for that type using the card count as UI mode; the pending
            // type is passed as the old type.
            if (cardType != -1) {
                if (mSwitchBarLayout != null) {
                    mSwitchBarLayout.setCurrentType(cardScanPresenter.getCardType(), true);
                }
                switchCardView(cardScanPresenter.getCardType(), cardType, cardScanPresenter.getCardSize());
            }
            uiCardType = -1;
            if (checked != null) {
                checked.apply(false);
            }
            mDiscardDialog = null;
        });
        mDiscardDialog.show(mHomeActivity.getSupportFragmentManager(), mDiscardDialog.identityTag());
    }

    private void startCardPreview() {
        // Single-card types pass false as the last thumbnail flag and multi-card types pass true;
        // the preview then opens in the saved flow with the presenter's picture list.
        if (mCardConfigUtil.getMaxCount(cardScanPresenter.getCardType()) == 1) {
            mModePageService.updateThumbnail(null, true, false, false);
        } else {
            mModePageService.updateThumbnail(null, true, false, true);
        }
        enterPreviewActivity(cardScanPresenter.getPicList(), true, false);
    }

    private void switchCardView(int cardType, int oldCardType, int uiMode) {
        refreshCardScanView(cardType, uiMode);
        // Only vertical types change the rotation and fill views in updateCardBlockView, so a
        // switch between two horizontal types skips that call.
        if (mCardConfigUtil.isDisplayVertical(oldCardType) || mCardConfigUtil.isDisplayVertical(cardType)) {
            updateCardBlockView(cardType, RotationConfig.orientation);
        }
    }

    private void updateCardBlockSizeWithDiffCardType(int cardType,
        TransparentRect transparentRect, ImageView imageView) {
        // refresh block rect
        float widthInDp = mCardConfigUtil.getIndicateWidth(cardType);
        float heightInDp = mCardConfigUtil.getIndicateHeight(cardType);
        transparentRect.setSizeOfIdCard(widthInDp, heightInDp);
        transparentRect.invalidate();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ScreenUtil.dpToPx(imageView.getContext(), widthInDp);
        params.height = ScreenUtil.dpToPx(imageView.getContext(), heightInDp);
        imageView.setLayoutParams(params);
        imageView.requestLayout();
    }

    private void updateCardBlockView(int cardType, int rotation) {
        // The card views exist only after the first initCardView, so earlier orientation callbacks
        // do nothing.
        if (mCardBlockLayout == null) {
            return;
        }
        updateFillView(cardType);
        // Folds any rotation into 0–359, for example -90 becomes 270 and 450 becomes 90. Only the
        // phone branch below uses it.
        int orientation = (rotation + 360) % 360;
        // Tablets and foldables use fixed rotations chosen by card orientation and ignore device
        // rotation. Tablets rotate the layout and the rect in opposite ways, foldables rotate both
        // by the same amount.
        if (DeviceUtil2.isTablet()) {
            if (mCardConfigUtil.isDisplayVertical(cardType)) {
                mCardBlockLayout.setRotation(0);
                mTransparentRect.setExRotation(270);
            } else {
                mCardBlockLayout.setRotation(270);
                mTransparentRect.setExRotation(0);
            }
        } else if (DeviceUtil2.isFoldScreen()) {
            if (mCardConfigUtil.isDisplayVertical(cardType)) {
                mCardBlockLayout.setRotation(0);
                mTransparentRect.setExRotation(0);
            } else {
                mCardBlockLayout.setRotation(270);
                mTransparentRect.setExRotation(270);
            }
        } else {
            // On other devices vertical types stay at 0. Horizontal types at 90 become 180 and at
            // 270 become 360, while 0 and 180 stay as they are; for example, a rotation of -90
            // becomes 270 and is then set as 360.
            mTransparentRect.setExRotation(0);
            if (mCardConfigUtil.isDisplayVertical(cardType)) {
                orientation = 0;
            } else if (orientation == 90) {
                orientation = 180;
            } else if (orientation == 270) {
                orientation = 360;
            }
            mCardBlockLayout.setRotation(orientation);
        }
    }

    // card show part need to fill depends type and device.
    private void updateFillView(int cardType) {
        // The left fill shows only on foldables at orientation 0 outside retake and single show.
        // The bottom fill shows only on devices that are neither tablet nor foldable, outside
        // retake and single show. The top hint shows only in phone mode for vertical types, where
        // refreshCardScanView hides the vertical hint.
        boolean isRetakeOrSingle = cardScanPresenter.isRetake() || cardScanPresenter.isSingleShow();
        mCardFillLeftView.setVisibility(DeviceUtil2.isFoldScreen() && RotationConfig.orientation == 0 && !isRetakeOrSingle
            ? View.VISIBLE : View.GONE);
        mCardFillBottomView.setVisibility(!DeviceUtil2.isTablet() && !DeviceUtil2.isFoldScreen() && !isRetakeOrSingle
            ? View.VISIBLE : View.GONE);
        mCardFillTopText.setVisibility(DeviceUtil2.isPhoneMode() && mCardConfigUtil.isDisplayVertical(cardType)
            ? View.VISIBLE : View.GONE);
    }

    private void updateSwitchBarLayout(int orientation) {
        // The bar is absent in retake and single-show sessions.
        if (mSwitchBarLayout != null) {
            mSwitchBarLayout.onOrientationChangedTo(orientation);
        }
    }

    @Override
    public boolean canEnterMode(@NonNull Function<Boolean, Boolean> check) {
        boolean hasPermissions = PermissionUtils.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean agreementAccepted = AgreementManager.isAgreementAccepted(mHomeActivity);
        // Without a callback it only reports whether both the permissions and the agreement are in
        // place, prompting for nothing.
        if (check == null) {
            return hasPermissions && agreementAccepted;
        }
        // A missing agreement is reported as false through the callback without asking for
        // permissions.
        if (!agreementAccepted) {
            check.apply(false);
            return false;
        }
        if (!hasPermissions) {
            // The permission request is asynchronous, so the method returns false now and the
            // callback later receives the outcome. If the rationale is refused outside multi-page
            // mode, the activity finishes.
            mModePageService.checkPermissions((success, permissions, reason) -> {
                if (success) {
                    check.apply(true);
                } else {
                    mModePageService.showPermissionRationale((isGranted) -> {
                        check.apply(isGranted);
                        if (!isGranted && !mModePageService.isMultiPageMode()) {
                            mHomeActivity.finish();
                        }
                    }, permissions);
                }
            }, necessaryPermissions());
            return false;
        }
        return true;
    }

    @Override
    public boolean canExitMode(@NonNull Function<Boolean, Boolean> check) {
        // While captures would be lost, exit waits for the discard dialog, which reports the
        // user's choice through check.
        if (cardScanPresenter.isDiscardCurrentScannedCard()) {
            showDiscardDialog(cardScanPresenter.getCardType(), check);
            return false;
        }
        return true;
    }

    @Override
    public void finishActivity() {
        finishActivity(Activity.RESULT_OK, new Intent());
    }

    public void getGalleryLatestImage() {
        // Reads the latest gallery image off the main thread; the keyguard manager is fetched once
        // and cached.
        BackgroundExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE);
                }
                // No gallery image is read while the device is locked, so the thumbnail update
                // then receives null.
                Bitmap bitmap = KeyguardUtils.isUnlocked(keyguardManager) ? GalleryUtils.getLatestImage(
                    mHomeActivity) : null;
                // The card count is checked again when the task runs, so a capture made in the
                // meantime keeps its own thumbnail.
                if (cardScanPresenter.getCardSize() <= 0) {
                    mModePageService.updateThumbnail(bitmap, true, true, false);
                }
            }
        });
    }

    @Override
    public int getMaxCount(int cardType) {
        return mCardConfigUtil.getMaxCount(cardType);
    }

    public void initViewAndPresenter(@NonNull Activity activity) {
        // Each call builds a new presenter from the activity's intent. It is bound to this view
        // only when a home component is registered.
        cardScanPresenter = new CardScanPresenter(activity);
        cardScanPresenter.parseIntent(activity);
        CompManager.getFirstComp(IHomeComp.class)
            .ifPresent(iHomeComp -> iHomeComp.bindViewToPresenter(activity, cardScanPresenter, this));
    }

    @Override
    public boolean isDisplayVertical(int cardType) {
        return mCardConfigUtil.isDisplayVertical(cardType);
    }

    @Override
    public boolean isMultiCount() {
        // Always true for this page.
        return true;
    }

    @Override
    public boolean isMultiPageMode() {
        return mModePageService.isMultiPageMode();
    }

    public String[] necessaryPermissions() {
        // CAMERA comes first, followed by the shared permission list; duplicates are not removed.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.addAll(Arrays.asList(PermissionUtils.getPermissions()));
        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 4044 with result 2001 is handled; 4022 and other results are ignored.
        if (requestCode == 4044 && resultCode == 2001) {
            if (data != null) {
                // Normal sessions save the returned data to the notepad, while single show passes
                // the result on to the caller and finishes.
                if (!cardScanPresenter.isSingleShow()) {
                    cardScanPresenter.saveToNotePad(resultCode, data);
                } else {
                    finishActivity(2001, data);
                }
            } else {
                // no data returned: reset the switch bar selection.
                if (mSwitchBarLayout != null) {
                    mSwitchBarLayout.setCurrentType(1, false);
                }
            }
        }
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService modePageService) {
        // These fields must be set before onCreatePage and onPageActive, which use them without
        // checks.
        mHomeActivity = activity;
        mModePageService = modePageService;
        mPageViewHolder = modePageService.getPageViewHolder();
        mViewFinderOverLayout = mPageViewHolder.getViewFinderOverLayout();
        mRegulationZoneLayout = mPageViewHolder.getRegulationZoneLayout();
        mModeIndicatorLayout = mPageViewHolder.getModeIndicatorLayout();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while active with captures at stake; -1 makes a confirmed discard
        // finish the activity.
        if (isActive && cardScanPresenter.isDiscardCurrentScannedCard()) {
            showDiscardDialog(-1, null);
            return true;
        }
        return false;
    }

    @Override
    public int onClickSave() {
        // While the presenter is about to jump to preview, the click is ignored and onUpdateEnd
        // opens the preview.
        if (cardScanPresenter.needJumpPreview()) {
            Logger2.warn(TAG, "click save when auto jump preview");
            return 0;
        }
        if (cardScanPresenter.getCardSize() <= 0) {
            // With no captures, save becomes a gallery pick once unlocked: multi-select when the
            // type allows more than one card, with its maximum as the limit. Example: a maximum of
            // 1 requests a single image.
            int maxCount = mCardConfigUtil.getMaxCount(cardScanPresenter.getCardType());
            KeyguardUtils.runWhenUnlocked(mHomeActivity, () -> {
                mModePageService.requestImageSource(maxCount > 1, maxCount);
            });
            return 0;
        } else {
            startCardPreview();
        }
        // Returns the card count when a preview is opened, and 0 otherwise.
        return cardScanPresenter.getCardSize();
    }

    @Override
    public void onClickThumb() {
        if (cardScanPresenter != null) {
            // The thumbnail opens the plain preview flow, whose result is not handled.
            enterPreviewActivity(cardScanPresenter.getPicList(), false, false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        int cardType;
        int uiMode = 0;
        // While a switch awaits confirmation, the pending type is drawn at UI mode 0, as
        // onSwitchEnd drew it. Otherwise the current type is drawn with the retake number in
        // retake sessions, or the card count otherwise.
        if (mDiscardDialog != null && mDiscardDialog.isShowing() && uiCardType != -1) {
            cardType = uiCardType;
        } else {
            cardType = cardScanPresenter.getCardType();
            uiMode = cardScanPresenter.isRetake() ? cardScanPresenter.getRetakeNum()
                : cardScanPresenter.getCardSize();
        }
        updateCardBlockSizeWithDiffCardType(cardType, mTransparentRect, mCardBlock);
        updateSwitchBarLayout(RotationConfig.orientation);
        refreshCardScanView(cardType, uiMode);
        updateCardBlockView(cardType, RotationConfig.orientation);
        // The old label is detached and modeName nulled so setModeName builds and measures it
        // again for the new configuration. It is reattached only when active, because setModeName
        // builds nothing when inactive.
        detachViewFromParent(mModeNameLayout);
        modeName = null;
        setModeName();
        if (isActive) {
            attachViewToParent(mModeNameLayout, mModeIndicatorLayout);
        }
    }

    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        Logger2.info(TAG, "setUpPage CardScanModePage：" + modePageInfo);
        // The page name is set before it labels the flash and more actions.
        modePageInfo.setPageName(mHomeActivity.getString(R.string.docscan_cardscan));
        List<CameraActionView> views = new ArrayList<>();
        views.add(mModePageService.createFlashAction(modePageInfo.getPageName()));
        views.add(mModePageService.createMoreAction(modePageInfo.getPageName()));
        modePageInfo.setCameraActions(views);
        modePageInfo.setPreviewVisible(false);
        // The presenter must exist before isRetake is read on the next line.
        initViewAndPresenter(mHomeActivity);
        // Retake sessions pass 4 for both thumbnail and save-area visibility, other sessions pass
        // 0.
        if (cardScanPresenter.isRetake()) {
            modePageInfo.setThumbnailVisibility(4);
            modePageInfo.setSaveAreaVisibility(4);
        } else {
            modePageInfo.setThumbnailVisibility(0);
            modePageInfo.setSaveAreaVisibility(0);
        }
        mModePageService.registerListener(this, PictureTokenListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
        mModePageService.registerListener(this, ThumbClickListener.class);
        mModePageService.registerListener(this, UpdateEndListener.class);
        mModePageService.registerListener(this, OrientationListener.class);
        mModePageService.registerListener(this, ConfigurationListener.class);
        mModePageService.registerListener(this, ActivityResultListener.class);
        mModePageService.registerListener(this, BackPressListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, MediaStoreListener.class);
    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        List<Uri> uriList;
        // Single-card types read one URI from the result's data and silently ignore an empty
        // result. Multi-card types get every selected URI from GalleryUtils.
        if (mCardConfigUtil.getMaxCount(cardScanPresenter.getCardType()) == 1) {
            if (result.getData() == null || result.getData().getData() == null) {
                return true;
            }
            uriList = new ArrayList<>();
            uriList.add(result.getData().getData());
        } else {
            uriList = GalleryUtils.getUris(result.getData());
        }
        // One unsupported file aborts the whole selection with a toast.
        for (Uri uri : uriList) {
            if (!ImageUtils.isImageFileSupport(mHomeActivity, uri)) {
                new ToastBuilder(mHomeActivity).show(
                    R.string.contains_not_support_image);
                return true;
            }
        }
        // Gallery images enter the saved flow with export set. Every path returns true.
        enterPreviewActivity(uriList, true, true);
        return true;
    }

    @Override
    public void onMediaStoreChanged() {
        // The gallery thumbnail is refreshed only when nothing is captured and the session is not
        // a retake.
        if (cardScanPresenter.getCardSize() <= 0 && !cardScanPresenter.isRetake()) {
            getGalleryLatestImage();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent only clears captured URIs; the presenter is not rebuilt.
        resetPageState();
    }

    @Override
    public void onOrientationChangedTo(int orientation) {
        updateSwitchBarLayout(orientation);
        updateCardBlockView(cardScanPresenter.getCardType(), orientation);
        // The mode name is rotated only in phone mode at even multiples of 180, such as 0 or 180.
        if (DeviceUtil2.isPhoneMode() && orientation % 180 == 0) {
            RotationAnimator.rotate(modeName, orientation, false);
        }
    }

    @Override
    public void onPageActive(boolean active) {
        Logger2.info(TAG, "CardScanModePage isActive:" + active);
        this.isActive = active;
        // Views are built before attaching; the switch bar and mode name may still be null at this
        // point.
        if (active) {
            initCardView();
            attachViewToParent(mCardView, mViewFinderOverLayout);
            attachViewToParent(mSwitchBarLayout, mRegulationZoneLayout);
            attachViewToParent(mModeNameLayout, mModeIndicatorLayout);
            readAloudPageDesc();
        } else {
            // Leaving the page clears the thumbnail and discards captured URIs before removing the
            // views.
            mModePageService.updateThumbnail(null, -1);
            resetPageState();
            detachViewFromParent(mCardView);
            detachViewFromParent(mSwitchBarLayout);
            detachViewFromParent(mModeNameLayout);
        }
    }

    @Override
    public boolean onPictureToken(float[] pointsTemp, Image image, int imgRotation) {
        // Past the presenter's capture limit the frame is rejected with a toast and false.
        // Otherwise the presenter processes it and returns its own result.
        if (cardScanPresenter.isExceedLimit()) {
            new ToastBuilder(mHomeActivity).show(
                R.string.count_of_take_photograph_exceed_limit);
            return false;
        }
        return cardScanPresenter.takePicture(pointsTemp, image, mHomeActivity,
            imgRotation, ChannelType.getChannel(mHomeActivity));
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Restoring needs both the presenter and the activity.
        if (cardScanPresenter != null && mHomeActivity != null) {
            cardScanPresenter.onRestoreInstanceState(mHomeActivity, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (cardScanPresenter != null) {
            cardScanPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onUpdateEnd() {
        // Opens the preview automatically once the presenter asks for it after an update.
        if (cardScanPresenter.needJumpPreview()) {
            startCardPreview();
        }
    }

    public void readAloudPageDesc() {
        if (mHomeActivity != null) {
            // Sets the activity title to the page description string.
            mHomeActivity.setTitle(R.string.enter_card_scan_page_desc);
        }
    }

    @Override
    public void setTakingPhoto(boolean isTaking) {
        // Passes the flag unchanged to the mode page service.
        mModePageService.setTakePictureEnable(isTaking);
    }

    @Override
    public void showToast(String info) {
        mModePageService.showToast(info);
    }

    // update main page ui on the UI thread.
    @Override
    public void updateMainView(final Bitmap bitmap, int size, final int orientation) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // isActive is read when the posted task runs, not when it is posted, so updates
                // that arrive after deactivation are dropped.
                if (isActive) {
                    refreshCardScanView(cardScanPresenter.getCardType(), size);
                    // A size of 0 or less clears the thumbnail in retake sessions, or loads the
                    // latest gallery image otherwise. The final call always applies the given
                    // bitmap and orientation, which are null and -1 after a confirmed discard.
                    if (size <= 0) {
                        if (cardScanPresenter.isRetake()) {
                            mModePageService.updateThumbnail(null, false, false, false);
                        } else {
                            getGalleryLatestImage();
                        }
                    } else {
                        mModePageService.updateThumbnail(null, true, false, false);
                    }
                    mModePageService.updateThumbnail(bitmap, orientation);
                }
            }
        });
    }

    @Override
    public void finishActivity(int resultCode, Intent data) {
        // The result is set before finish so the caller receives it; single show uses 2001 and
        // finishActivity() uses RESULT_OK.
        mHomeActivity.setResult(resultCode, data);
        mHomeActivity.finish();
    }
}
