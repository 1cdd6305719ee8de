/*
 * Runs the document-scan preview screen. onCreate first checks whether the activity may run over
 * the lock screen. In the China region it may then detour through a privacy-agreement screen. Only
 * after that does it build a PreviewController, which every later lifecycle callback, back press
 * and activity result is forwarded to. When the user leaves, saveAndFinish picks a result by
 * channel: ID card, gallery rotation, a JSON list of saved pages written for the notepad caller,
 * or an office export type. The exit operation it records is reported in onDestroy.
 */
package com.hihonor.docscan.activity;

import app.agreement.AgreementManager;

import operation.OperationType;

import common.CallingPackageUtils;
import SYLELIA.DeviceInfo;
import SYLELIA.IntentParams;
import SYLELIA.JsonSerializer;
import SYLELIA.ListUtils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import app.channel.ChannelType;
import app.channel.CommonIntentParams;

import app.lens.tracking.AutoRotator;

import screen.ScreenStateManager;

import secure.SecureConfigHelper;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.controller.PreviewController;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.BeanDataToNotePad;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.DoScanUtils;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class PreviewActivity extends BaseBarActivity implements SinglePhotoBrowseFacade.OnPaperRefreshListener {

    /**
     * Stays null when onCreate finishes early or waits for the privacy agreement, so every
     * callback below checks it before forwarding.
     */
    protected PreviewController mPreviewController;

    /**
     * Extra key under which the gallery caller receives the current item's rotation.
     */
    private static final String ROTATE_DEGREE = "ROTATE_DEGREE";

    private static final String TAG = LogTagBuilder.buildTag("AcmeLens_DocScan_", "PreviewActivity");
    /**
     * Defaults to SYSTEM_BEHAVIOUR and is replaced by the type passed to saveAndFinish. onDestroy
     * reports whichever value is set at that point.
     */
    private OperationType mBackOperation = OperationType.SYSTEM_BEHAVIOUR;
    private static final String TAG_PAGE_NAME = "PreviewActivity";
    /**
     * Registered in initLauncher, which only the China-region path of onCreate calls.
     */
    private ActivityResultLauncher<Intent> privacyLauncher;
    /**
     * Created only when initSecureConfig takes the secure branch, hence the null check before
     * release in onDestroy.
     */
    private ScreenStateManager mScreenStateManager;

    /**
     * True when the helper reports a secure keyguard, or when the caller is the lens package
     * itself. On false, onCreate finishes before any setup.
     */
    private boolean canInvokeOnLockScreen() {
        boolean secure = SecureConfigHelper.isKeyguardSecure((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE));
        return secure || TextUtils.equals(CallingPackageUtils.getCallingPackageName(this), "com.hihonor.lens");
    }

    /**
     * Camera-style channels never delete, because their output lives in the media store. Otherwise
     * deletion happens only on a fresh launch that isDirectEnter accepts. After a recreation,
     * onSaveInstanceState has put key_is_activity_restore=true in the bundle, so temp files are
     * kept across the rebuild.
     */
    private void deleteTempFile(Bundle bundle) {
        String channel = ChannelType.getChannel(this);
        if (ChannelType.isCameraStyleChannel(channel)) {
            Logger2.logWarn(TAG, "deleteTempFile save mediastore not delete channel is " + channel);
            return;
        }
        boolean needDelete = false;
        if (bundle == null || !bundle.getBoolean("key_is_activity_restore", false)) {
            if (isDirectEnter()) {
                needDelete = true;
            }
        }
        Logger2.logInfo(TAG, "deleteTempFile needDelete " + needDelete);
        if (needDelete) {
            DrStorage.deleteTempFile(this, CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
        }
    }
    /**
     * With a null activity it only logs and returns. The intent is pinned to the ThirdPreview
     * action inside the lens package, and the result argument is used as the request code.
     */
    public static void exStartThirdPreviewActivityForResult(Activity activity, Bundle bundle, int result) {
        if (activity == null) {
            Logger2.logInfo(TAG,  "start third preview activity for result terminate a");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.docscan.action.ThirdPreview");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setPackage("com.hihonor.lens");
        CommonIntentParams.copyActivityParams(activity, intent);
        activity.startActivityForResult(intent, result);
    }

    /**
     * The theme is picked from the agreement state before the launcher is registered. Result code
     * 100 from the welcome screen recreates the activity, so onCreate runs again with the
     * agreement accepted; any other code closes the preview.
     */
    private void initLauncher() {
        if (AgreementManager.isAgreementAccepted(this)) {
            setTheme(R.style.PreviewFoldTheme);
        } else {
            setTheme(R.style.PreviewCardTheme);
        }
        privacyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 100) {
                recreate();
            } else {
                finish();
            }
        });
    }

    /**
     * When the helper says no secure config is needed, the config is applied directly. Otherwise
     * the screen state is watched and the preview closes as soon as the screen turns off.
     */
    private void initSecureConfig() {
        boolean isSecure = SecureConfigHelper.needsSecureConfig(this);
        if (!isSecure) {
            SecureConfigHelper.applySecureConfig(this);
        } else {
            mScreenStateManager = new ScreenStateManager();
            // 屏幕关闭时结束页面
            mScreenStateManager.observe(this, screenOn -> {
                if (!screenOn && isSecure) {
                    finish();
                }
            });
        }
    }

    /**
     * Fills shared intent parameters under this page name, then reports entry with the number of
     * URIs in key_scan_uri_list. A missing list counts as 0.
     */
    private void parseIntent() {
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, TAG_PAGE_NAME, "non_lens_page");
        List<Uri> uriList = params.getUriList("key_scan_uri_list");
        int imageCount = uriList == null ? 0 : uriList.size();
        AutoRotator.reportEnterDocPreview(this, imageCount);
    }

    /**
     * Acts only when both request and result codes are 2022. Every returned URI is added before
     * the single list refresh and the save, so the list is rebuilt once rather than per image.
     */
    private void refreshWhenActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2022
                && resultCode == 2022) {
            if (data == null) {
                return;
            }
            if (mPreviewController == null) {
                return;
            }
            List<Uri> dataList = data.getParcelableArrayListExtra("key_scan_uri_list");

            if (dataList == null || ListUtils.isEmpty(dataList)) {
                return;
            }
            dataList.forEach(uri -> {
                mPreviewController.addNewMediaItemWhenOnResumeWhenFromNotepad(uri);
            });
            mPreviewController.refreshMediaItemListWhenOnResumeWhenFromNotepad();
            mPreviewController.saveOnTextExtractionBack();
        }
    }

    /**
     * RESULT_OK with the rotation is returned only when a current media item exists; otherwise the
     * result is RESULT_CANCELED.
     */
    private void setResultFromGallery() {
        if (mPreviewController != null && mPreviewController.getMediaItem() != null) {
            Intent intent = new Intent();
            intent.putExtra(ROTATE_DEGREE, mPreviewController.getMediaItem().getRotation(this));
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Skips gallery data and indirect entries. The result code passed in, 2023 from saveAndFinish,
     * is used as the result code in setResult.
     */
    private void setResultWhenFinishWhenFromNotepad(int requestCode) {
        if (mPreviewController == null || mPreviewController.isDataFromGallery() || !isDirectEnter()) {
            return;
        }
        final Collection<MediaItem> models = mPreviewController.getModels();
        if (ListUtils.isEmpty(models)) {
            return;
        }
        List<BeanDataToNotePad> listToNotePad = new ArrayList<>();
        // Only items that isSaveItem accepts are reported to the notepad.
        List<MediaItem> saveList = (List<MediaItem>) models.stream().filter(this::isSaveItem).collect(Collectors.toList());
        // Walks the items from last to first, so indices run in reverse. For saveList [A, B, C], C
        // gets index 0, B gets 1 and A gets 2, because each index is the list size before the add.
        for (int i = saveList.size() - 1; i >= 0; i--) {
            MediaItem item = saveList.get(i);
            // 0 means unchanged, 1 added, 2 edited. An added item stays 1 even when it is also
            // edited.
            int isAdd = 0;
            if (item.isAdd()) {
                isAdd = 1;
            } else if (item.isEdited()) {
                isAdd = 2;
            }
            String originOcr = TextExtractionResultHelper.getInstance().getOcrResult(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()), item);
            String oldName = null;
            if (item.getOriginUri() != null) {
                oldName = Uri.decode(ExCommonUtil.getFileNameFromUri(item.getOriginUri()));
            }
            BeanDataToNotePad beanDataToNotePad = DoScanUtils.getBeanDataToNotePad(oldName, isAdd,
                    listToNotePad.size(), originOcr, CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));

            listToNotePad.add(beanDataToNotePad);
            // Only edited items that have a new remote URI carry a second file name.
            if (isAdd == 2 && item.getNewRemoteUri() != null) {
                String newName = Uri.decode(ExCommonUtil.getFileNameFromUri(item.getNewRemoteUri()));
                beanDataToNotePad.setNewFileName(newName);
            }
        }

        // The serialized list is written out through ExCommonUtil, and the caller receives the
        // returned URI plus the text-only flag instead of the JSON itself.
        String saveImageResult = (String) JsonSerializer.toJsonOptional(listToNotePad).get();

        Logger2.logInfo(TAG, "setResultWhenFinishWhenFromNotepad : size " + saveImageResult.length());
        String originFileUri = ExCommonUtil.writeResultContentToNotepad(this, saveImageResult);
        Intent intent = new Intent();
        intent.putExtra("isOnlyText", TextExtractionResultHelper.getInstance().isOnlyText(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent())));
        intent.putExtra("originFileUri", originFileUri);
        setResult(requestCode, intent);
    }

    /**
     * Only the HnOffice channel gets a result. The export type name is converted by Enum.valueOf,
     * which throws if the name matches no ExportType constant.
     */
    private void setResultWhenFromOffice() {
        String channel = ChannelType.getChannel(this);
        if (ChannelType.isHnOffice(channel) && mPreviewController != null) {
            Intent intent = new Intent();
            intent.putExtra("save_file_type", ExportType.valueOf(mPreviewController.getOfficeExportType()));
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A null item is never saved. In none-text mode every item is saved; otherwise an item is
     * saved unless its file-name key is marked as not selected.
     */
    public boolean isSaveItem(MediaItem item) {
        final TextExtractionResultHelper textExtractionResultHelper = TextExtractionResultHelper.getInstance();
        if (item == null) {
            return false;
        }
        if (textExtractionResultHelper.isNoneText(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()))) {
            return true;
        }
        String key = TextExtractionResultHelper.getFileNameFromItem(item);
        return !textExtractionResultHelper.isNonSelectItem(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()), key);
    }

    /**
     * The controller always sees the result first. A cross-device pad returning 1001 passes that
     * code and data back and closes the preview without the notepad refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.logDebug(TAG, "onActivityResult : requestCode = " + requestCode + " data = " + data);
        if (mPreviewController != null) {
            mPreviewController.onActivityResult(requestCode, resultCode, data);
        }
        String channel = ChannelType.getChannel(this);
        if (ChannelType.isCrossDevicePad(channel) && resultCode == 1001) {
            setResult(1001, data);
            finish();
            return;
        }
        refreshWhenActivityResult(requestCode, resultCode, data);
    }

    /**
     * The controller returning true means the back press may leave the screen. With no controller,
     * as after an early exit from onCreate, the activity closes directly. The gallery-style result
     * is set on every exit made this way.
     */
    @Override
    public void onBackPressed() {
        if (mPreviewController == null || mPreviewController.onBackPressed()) {
            setResultFromGallery();
            super.onBackPressed();
        }
    }

    /**
     * The status bar is hidden again here, after the controller has handled the change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPreviewController != null) {
            mPreviewController.onConfigurationChanged(newConfig);
        }
        UIUtils.hideStatusBar(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean canInvoke = canInvokeOnLockScreen();
        if (!canInvoke) {
            finish();
            return;
        }
        // Outside China the agreement check is skipped and the fold theme is always used.
        if (DeviceInfo.isNotChinaRegion()) {
            setTheme(R.style.PreviewFoldTheme);
        } else {
            initLauncher();
            // 如果还没有同意隐私声明，就去同意隐私声明
            if (!AgreementManager.isAgreementAccepted(this)) {
                // If no app component is found, nothing is launched, yet onCreate still returns
                // and the screen stays without a controller.
                CompManager.getFirstComp(IAppComp.class).ifPresent(it -> {
                    final Intent intent = it.getWelcomeActivityIntent(this);
                    privacyLauncher.launch(intent);
                });
                // Setup stops here. Setup only resumes when the launcher callback recreates the
                // activity.
                return;
            }
        }
        // 设置当前Activity为全屏
        UIUtils.hideStatusBar(this);
        // 解析Intent
        parseIntent();
        // 删除临时文件
        deleteTempFile(savedInstanceState);
        // 初始化Controller
        mPreviewController = new PreviewController(this, savedInstanceState);
        // 设置预览窗口状态
        mPreviewController.setPreviewStatus();
        // 初始化安全配置
        initSecureConfig();
        // Logged only after the controller and secure config are set up. That makes the channel
        // line a marker of a completed onCreate.
        Logger2.logInfo(TAG, "onCreate channel " + ChannelType.getChannel(this));
    }

    /**
     * The controller and screen observer are released before super.onDestroy. The exit report
     * follows it, using the operation stored by saveAndFinish or the system default.
     */
    @Override
    public void onDestroy() {
        if (mPreviewController != null) {
            mPreviewController.onDestroy();
        }
        if (mScreenStateManager != null) {
            mScreenStateManager.release(this);
        }
        super.onDestroy();
        if (mBackOperation != null) {
            AutoRotator.reportExitDocPreview(this, mBackOperation);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if(mPreviewController != null) {
            mPreviewController.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    /**
     * Called from the photo browse view; it erases the picture currently shown.
     */
    @Override
    public void onPaperRefresh() {
        if (mPreviewController != null) {
            mPreviewController.paperEraseCurrentPicture();
        }
    }

    /**
     * The controller is paused before the framework's onPause, mirroring onResume, where it
     * resumes after super.
     */
    @Override
    public void onPause() {
        if (mPreviewController != null) {
            mPreviewController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPreviewController != null) {
            mPreviewController.onResume();
        }
    }

    /**
     * This flag tells deleteTempFile on the next onCreate that this is a restore and the temp
     * files must stay.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_is_activity_restore", true);
        if (mPreviewController != null) {
            mPreviewController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        if (mPreviewController != null) {
            mPreviewController.onStop();
        }
        super.onStop();
    }

    /**
     * An ID-card flow returns plain RESULT_OK. For non-gallery channels the notepad result is set
     * first and the office result after it, so for an office caller the later setResult replaces
     * the notepad one.
     */
    public void saveAndFinish(OperationType type) {
        if (mPreviewController != null && mPreviewController.isFromIdCard()) {
            setResult(Activity.RESULT_OK);
        } else {
            String channel = ChannelType.getChannel(this);
            if (ChannelType.isGallery(channel)) {
                setResultFromGallery();
            } else {
                setResultWhenFinishWhenFromNotepad(2023);
                setResultWhenFromOffice();
            }
        }
        mBackOperation = type;
        finish();
    }
}
