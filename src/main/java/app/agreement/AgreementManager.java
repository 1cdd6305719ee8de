/*
 * Manages the agreement state through typed callbacks and records each consent choice.
 * isAgreementAccepted requires both the stored flag and no pending version update. Otherwise
 * checkAgreement goes through showUpdateDialog, which opens the welcome page when no flag is
 * stored, or the update notice when the versions have risen. Welcome-page results come back
 * through handleResult, and dialog choices come back through onUpdateDialogResult; both read the
 * callback field that checkAgreement sets first. setAgreementAccepted saves the flag and hands a
 * log entry carrying the stored privacy version to a background executor, which passes it to
 * AgreementLoggerUploader.
 */
package app.agreement;

import SYLELIA.DeviceInfo;

import executor.BackgroundExecutor;

import preferences.PreferenceStore;

import schedulers.AppSchedulers;

import upload.AgreementLoggerUploader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.agreement2.AppAgreementLog;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;

import java.util.Objects;

//控制用户协议信息
public class AgreementManager{
    /**
     * These keys are identical to those in AgreementFlow, so both classes share one acceptance
     * flag and the same saved versions.
     */
    private static final String KEY_AGREEMENT = "lens_service_agreement_key";
    private static final String KEY_USER_AGREEMENT_VERSION = "lens_user_agreement_version_key";
    private static final String KEY_PRIVACY_STATEMENT_VERSION = "lens_privacy_statement_version_key";

    // 欢迎页启动器
    public ActivityResultLauncher launcher;
    /**
     * checkAgreement sets this before any page or dialog is shown; handleResult ignores results
     * while it is null, and onUpdateDialogResult expects it to be set.
     */
    public AgreementCallback callback;

    /**
     * AndroidX requires registration before the activity is started, so this object has to be
     * constructed during activity creation.
     */
    public AgreementManager(ComponentActivity activity) {
        launcher = activity.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleResult);
    }

    // 判断协议是否已同意且无需更新
    public static boolean isAgreementAccepted(Context context) {
        if (DeviceInfo.isVendorDemo()) {
            return true;
        }

        if (DeviceInfo.isNotChinaRegion()) {
            return true;
        }

        // Unlike isAgreementStored, a pending update makes the agreement count as not accepted
        // even when the flag is true.
        if(getUpdateType(context) != 0) {
            return false;
        }

        return PreferenceStore.getInstance().get(context, KEY_AGREEMENT, false);
    }

    /**
     * 判断协议是否已记录
     *
     * @param context 上下文
     * @return 是否已同意
     */
    public static boolean isAgreementStored(Context context) {
        // Only the raw flag is read, ignoring region, demo mode and versions; showUpdateDialog
        // uses it to choose the welcome page over the update notice.
        return PreferenceStore.getInstance().get(context, KEY_AGREEMENT, false);
    }

    /**
     * 保存协议同意或拒绝状态
     *
     * @param context 应用上下文
     * @param agreed 是否同意
     */
    public static void setAgreementAccepted(Context context, boolean agreed){
        // The flag is written first, and syncAgreement then logs the choice whether it is true or
        // false.
        PreferenceStore.getInstance().put(context, KEY_AGREEMENT, agreed);
        syncAgreement(context, agreed);
    }

    //设置版本到偏好
    public static void saveVersions(Context context) {
        // If the lookup fails, nothing is written; without meta-data, empty strings are stored as
        // the versions.
        String userAgreement = "";
        String privacyStatement = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                userAgreement = metaData.getString("lens_user_agreement_version");
                privacyStatement = metaData.getString("lens_privacy_statement_version");
            }
        } catch (PackageManager.NameNotFoundException | ClassCastException exception) {
            logging.Logger2.info("AgreementManager", "get metaData fail");
            return;
        }
        PreferenceStore helper = PreferenceStore.getInstance();
        helper.put(context, KEY_PRIVACY_STATEMENT_VERSION, privacyStatement);
        helper.put(context, KEY_USER_AGREEMENT_VERSION, userAgreement);
    }

    //判断协议是否需要更新，并返回更新类型
    public static int getUpdateType(Context context) {
        if(context == null) {
            return 0;
        }
        String userAgreement = "";
        String privacyStatement = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // The package manager is fetched inside the try, and a null one ends the check with 0.
            if(packageManager == null) {
                return 0;
            }
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                userAgreement = metaData.getString("lens_user_agreement_version");
                privacyStatement = metaData.getString("lens_privacy_statement_version");
            }
        } catch (PackageManager.NameNotFoundException | ClassCastException exception) {
            // A failed lookup is only logged, and the empty values continue into the comparison.
            logging.Logger2.info("AgreementManager", "get metaData fail");
        }

        String storeUserAgreement = PreferenceStore.getInstance().get(context, KEY_USER_AGREEMENT_VERSION, "0.0.0");
        String storePrivacyStatement = PreferenceStore.getInstance().get(context, KEY_PRIVACY_STATEMENT_VERSION, "0.0.0");
        logging.Logger2.info("AgreementManager",
            "check save Privacy Statement Version: " + storePrivacyStatement
                + ", current Privacy Statement Version" + privacyStatement
                + "; check save User Agreement Version: " + storeUserAgreement
                + ", current User Agreement Version:" + userAgreement);
        // Unchanged strings mean no update.
        if (Objects.equals(userAgreement, storeUserAgreement) && Objects.equals(privacyStatement, storePrivacyStatement)) {
            return 0;
        }
        // With no stored baseline, the manifest versions are saved and 0 is returned, so the first
        // check reports no update.
        if (parseVersion(storeUserAgreement) == 0 && parseVersion(storePrivacyStatement) == 0) {
            saveVersions(context);

            logging.Logger2.info("AgreementManager", "storeUserAgreement == 0 && storePrivacyStatement == 0, " +
                "update Vision");
            return 0;
        }
        int userAgreementVersion = parseVersion(userAgreement);
        int privacyStatementVersion = parseVersion(privacyStatement);
        // A current version that is unparseable or 0 means no update.
        if(userAgreementVersion <= 0 || privacyStatementVersion <= 0) {
            return 0;
        }

        // For example, take stored user "2.0.0" (200) and privacy "2.0.0" (200), with manifest
        // user "2.0.1" (201) and privacy "2.0.0". The strings differ, and the combined and privacy
        // tests fail. The user test passes, and the result is 1.
        if (userAgreementVersion > parseVersion(storeUserAgreement) && privacyStatementVersion > parseVersion(storePrivacyStatement)) {
            return 3;
        } else if (privacyStatementVersion > parseVersion(storePrivacyStatement)) {
            return 2;
        } else if (userAgreementVersion > parseVersion(storeUserAgreement)) {
            return 1;
        }
        return 0;
    }

    /**
     * This uses the same scheme as AgreementFlow.parseVersion: "2.1.0" becomes "210" and then 210,
     * while null or non-digit text gives 0.
     */
    public static int parseVersion(String version) {
        if(version == null) {
            return 0;
        }

        String[] split = version.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (String s : split) {
            builder.append(s);
        }
        try {
            return Integer.parseInt(builder.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 检查协议状态，未同意时展示欢迎页或更新弹窗
    public void checkAgreement(Activity activity, AgreementCallback callback) {
        // The update type is computed here and again inside isAgreementAccepted; if no baseline is
        // stored, the first call saves one, so the later call compares against the saved versions.
        int updateType = getUpdateType(activity);

        if (isAgreementAccepted(activity)) {
            callback.onAgreementOK();
            return;
        }
        // The callback is saved before anything is shown, because handleResult and
        // onUpdateDialogResult deliver their results through this field.
        this.callback = callback;
        showUpdateDialog(activity, updateType);
    }

    public final void showUpdateDialog(Activity activity, int updateType) {

        // Without a stored flag, the welcome page takes priority over any update type; with the
        // flag set and updateType 0, nothing is shown and the callback is not invoked.
        if (!isAgreementStored(activity)) {
            CompManager.getFirstComp(IAppComp.class)
                .ifPresent(appComp -> launchWelcome(activity, appComp));
        } else if (updateType != 0) {
            // If no IAppComp is found, an error is logged and the callback gets no result.
            IAppComp appComp = CompManager.getFirstComp(IAppComp.class).orElse(null);
            if (appComp != null) {
                appComp.showUpdateNoticeDialog(
                    activity,
                    this::onUpdateDialogResult,
                    updateType
                );
            } else {
                logging.Logger2.error("AgreementManager",
                    "can't get update manager");
            }
        }
    }

    /**
     * 处理协议更新弹窗选择结果，并通过回调通知调用方。
     *
     * @param isAgree true 表示用户同意
     */
    public final void onUpdateDialogResult (Boolean isAgree) {
        // A true choice calls onAgreementResultOK and a false one calls onAgreementResultCanceled.
        if (isAgree) {
            callback.onAgreementResultOK();
        } else {
            callback.onAgreementResultCanceled();
        }
    }

    public final void launchWelcome(Activity activity, IAppComp appComp) {
        // The result returns to handleResult through the launcher registered in the constructor.
        launcher.launch(appComp.getWelcomeActivityIntent(activity));
    }

    // 处理欢迎页返回的结果
    public final void handleResult(ActivityResult result) {
        if(callback != null) {
            // Code 100 maps to onAgreementResultOK, both 101 and 102 map to
            // onAgreementResultCanceled, and other codes are only logged.
            if (result.getResultCode() == 100) {
                callback.onAgreementResultOK();
            } else if (result.getResultCode() == 101
                || result.getResultCode() == 102) {
                callback.onAgreementResultCanceled();
            } else {
                logging.Logger2.warn("AgreementManager",
                    "other result code " + result.getResultCode());
            }
        }
    }

    public static void syncAgreement(Context context, boolean agreed){
        // "0.0.0" is the default for nothing stored. In that case the manifest versions are saved
        // and the value is reread, so the log carries the manifest version; if the lookup fails,
        // the value stays "0.0.0".
        String privacyVersion = PreferenceStore.getInstance().get(context, KEY_PRIVACY_STATEMENT_VERSION, "0.0.0");
        if (privacyVersion.equals("0.0.0")) {
            saveVersions(context);
            privacyVersion = PreferenceStore.getInstance().get(context, KEY_PRIVACY_STATEMENT_VERSION, "0.0.0");
        }
        AppAgreementLog agreementLog = new AppAgreementLog();
        agreementLog.setAgree(agreed);
        agreementLog.setVersion(privacyVersion);
        
        //在后台上传协议记录
        BackgroundExecutor.getInstance().execute(
            ()-> {uploadAgreementLog(context,agreementLog);});
    }

    public static void uploadAgreementLog(Context context, AppAgreementLog agreementLog){
        // The save result is subscribed on AppSchedulers.background(); completion runs logSaveEnd,
        // and an error runs logError.
        AgreementLoggerUploader.getInstance(context).save(agreementLog)
            .subscribeOn(AppSchedulers.background()).subscribe(() -> {logSaveEnd();}, (error) -> {logError(error);});
    }

    public static void logSaveEnd() throws Throwable {
        logging.Logger2.info("AgreementManager","agreement log save end");
        // After logging, this tells AgreementLoggerUploader that the save has completed.
        AgreementLoggerUploader.onSaveCompleted();
    }

    public static void logError(Throwable e) throws Throwable {
        logging.Logger2.info("AgreementManager","agreement log error:" + e);
    }
}
