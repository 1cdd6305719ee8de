/*
 * Decides whether the user must see the welcome page or an update notice, and reports the outcome
 * to a ResultListener as a result code. checkAgreement is the entry point. For an accepted
 * agreement, getUpdateType compares the agreement and privacy versions in the app manifest
 * meta-data with those saved in preferences, and a nonzero type opens the update dialog through
 * the first IAppComp. For an unaccepted agreement, the welcome page is launched through the
 * launcher registered in the constructor, and its result reaches handleResult. The listener field
 * is shared between checkAgreement and handleResult, so it must be set before the welcome page
 * returns.
 */
package app.agreement;

import SYLELIA.DeviceInfo;

import preferences.PreferenceStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;

import java.util.Objects;

/**
 * AgreementFlow 是协议流程处理类，负责判断是否需要展示协议并处理协议结果。
 * 1. 通过 ActivityResultLauncher 启动欢迎页
 * 2. 协议更新判定和弹窗
 * 3. 记录协议版本
 * 4. 版本比较与更新逻辑
 */
public class AgreementFlow {
    /**
     * These preference keys and values are the same as in AgreementManager, so both classes read
     * and write one acceptance flag and the same saved versions.
     */
    private static final String KEY_AGREEMENT = "lens_service_agreement_key";
    private static final String KEY_USER_AGREEMENT_VERSION = "lens_user_agreement_version_key";
    private static final String KEY_PRIVACY_STATEMENT_VERSION = "lens_privacy_statement_version_key";

    // 欢迎页启动器，ActivityResultLauncher 用于启动欢迎页并处理返回结果
    public ActivityResultLauncher<Intent> launcher;
    /**
     * Only checkAgreement sets this, and only on the welcome-page path; handleResult drops results
     * while it is null.
     */
    public ResultListener listener;

    /**
     * AndroidX accepts registerForActivityResult only before the activity is started, so this
     * object has to be built while the activity is being created.
     */
    public AgreementFlow(ComponentActivity activity) {
        // 注册欢迎页的结果回调
        launcher = activity.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleResult);
    }

    // 判断协议是否已同意
    public static boolean isAgreementAccepted(Context context) {
        // Vendor demo devices and devices outside the China region count as accepted without the
        // stored flag being read.
        if (DeviceInfo.isVendorDemo()) {
            return true;
        }

        if (DeviceInfo.isNotChinaRegion()) {
            return true;
        }

        // 读取偏好，默认值 false
        return PreferenceStore.getInstance().get(context, KEY_AGREEMENT, false);
    }

    //设置版本到偏好
    public static void saveVersions(Context context) {
        // The empty defaults are replaced by manifest values only when meta-data exists; if the
        // package lookup fails, the method returns without touching preferences.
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
        // These writes become the baseline that getUpdateType compares against on later calls.
        helper.put(context, KEY_PRIVACY_STATEMENT_VERSION, privacyStatement);
        helper.put(context, KEY_USER_AGREEMENT_VERSION, userAgreement);
    }

    //去掉版本号中的点后转为整数，无法解析时返回 0
    public static int parseVersion(String version) {
        if (version == null) {
            return 0;
        }
        // The dots are removed and the remaining digits are read as one integer, so "1.0.1"
        // becomes "101" and then 101; null, empty or non-numeric text yields 0, which callers
        // treat as no version.
        String[] split = version.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (String str : split) {
            builder.append(str);
        }
        try {
            return Integer.parseInt(builder.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 回调用户是否同意更新后的结果
    public static void notifyUpdateChoice(ResultListener listener, Boolean choice) {
        // Result code 100 is reported for a true choice and 101 for a false one.
        if (choice) {
            listener.onResult(100, null);
        } else {
            listener.onResult(101, null);
        }
    }

    /**
     * 计算当前协议更新类型：
     * 0 - 无需更新
     * 1 - 用户协议更新
     * 2 - 隐私协议更新
     * 3 - 用户协议与隐私协议都更新
     */
    public static int getUpdateType(Context context) {
        // A null context or package manager means no update is reported.
        if(context == null) {
            return 0;
        }

        PackageManager packageManager = context.getPackageManager();
        if(packageManager == null) {
            return 0;
        }

        String userAgreement = "";
        String privacyStatement = "";
        // A failed lookup is only logged, and the empty strings then go on into the comparison
        // below.
        try {

            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                userAgreement = metaData.getString("lens_user_agreement_version");
                privacyStatement = metaData.getString("lens_privacy_statement_version");
            }
        } catch (PackageManager.NameNotFoundException | ClassCastException exception) {
            logging.Logger2.info("AgreementManager", "get metaData fail");
        }

        // "0.0.0" is used when nothing has been saved, and it parses to 0.
        String storeUserAgreement = PreferenceStore.getInstance().get(context, KEY_USER_AGREEMENT_VERSION,
            "0.0.0");
        String storePrivacyStatement = PreferenceStore.getInstance().get(context,
            KEY_PRIVACY_STATEMENT_VERSION, "0.0.0");
        logging.Logger2.info("AgreementManager",
            "check save Privacy Statement Version: " + storePrivacyStatement
                + ", current Privacy Statement Version" + privacyStatement
                + "; check save User Agreement Version: " + storeUserAgreement
                + ", current User Agreement Version:" + userAgreement);
        // Stored and manifest strings that match exactly mean nothing has changed.
        if (Objects.equals(userAgreement, storeUserAgreement)
            && Objects.equals(privacyStatement, storePrivacyStatement)) {
            return 0;
        }
        // When both stored versions parse to 0 there is no baseline yet, as on a first run, so the
        // manifest versions are saved and no update is reported.
        if (parseVersion(storeUserAgreement) == 0 && parseVersion(storePrivacyStatement) == 0) {
            saveVersions(context);
            logging.Logger2.info("AgreementManager",
                "storeUserAgreement == 0 && storePrivacyStatement == 0, update Vision");
            return 0;
        }
        int userAgreementVersion = parseVersion(userAgreement);
        int privacyStatementVersion = parseVersion(privacyStatement);

        // A current version that cannot be parsed, or that parses to 0, suppresses any update
        // notice.
        if(userAgreementVersion <= 0 || privacyStatementVersion <= 0) {
            return 0;
        }

        // Only increases count. For example, take stored user "1.0.0" (100) and privacy "1.0.0"
        // (100), with manifest user "1.0.0" and privacy "1.0.1" (101). The strings differ and the
        // stored values are nonzero. The combined test fails on the user version, the privacy test
        // succeeds, and the result is 2.
        if (userAgreementVersion > parseVersion(storeUserAgreement) && privacyStatementVersion > parseVersion(storePrivacyStatement)) {
            return 3;
        } else if (privacyStatementVersion > parseVersion(storePrivacyStatement)) {
            return 2;
        } else if (userAgreementVersion > parseVersion(storeUserAgreement)) {
            return 1;
        }
        return 0;
    }

    public void checkAgreement(Activity activity, ResultListener listener) {

        // 已同意，根据版本判断是否需要更新协议
        if (isAgreementAccepted(activity)) {
            // The demo and region checks repeat those in isAgreementAccepted, so those devices
            // skip the manifest and preference comparison entirely.
            int updateType = (DeviceInfo.isVendorDemo() || DeviceInfo.isNotChinaRegion())
                ? 0 : getUpdateType(activity);
            if (updateType != 0) {
                // If no IAppComp is found, the error is logged and the listener is not called.
                IAppComp appComp = CompManager.getFirstComp(IAppComp.class).orElse(null);
                if (appComp != null) {
                    appComp.showUpdateNoticeDialog(
                        activity,
                        userChoice -> notifyUpdateChoice(listener, userChoice),
                        updateType
                    );
                } else {
                    logging.Logger2.error("AgreementManager",
                        "can't get update manager");
                }

            } else {
                // An accepted agreement with no pending update reports code 100 at once.
                listener.onResult(100, null);
            }
        } else {
            // The listener is stored before launching so that handleResult can reach it; if no
            // IAppComp is found, nothing is launched and the listener receives no result.
            this.listener = listener;
            CompManager.getFirstComp(IAppComp.class)
                .ifPresent(appComp -> launchWelcome(activity, appComp));
        }
    }

    // 处理欢迎页返回的结果，如果用户取消或不同意则回调相应结果
    public final void handleResult(ActivityResult result) {
        if(listener != null) {
            // Codes 100, 101 and 102 are forwarded unchanged; any other code is only logged.
            if (result.getResultCode() == 100) {
                listener.onResult(result.getResultCode(), null);
            } else if (result.getResultCode() == 101
                || result.getResultCode() == 102) {
                listener.onResult(result.getResultCode(), null);
            } else {
                logging.Logger2.warn("AgreementManager",
                    "other result code " + result.getResultCode());
            }
        }
    }

    // 启动欢迎页面
    public final void launchWelcome(Activity activity, IAppComp appComp) {
        // The intent comes from the component, and its result returns through the registered
        // launcher to handleResult.
        launcher.launch(appComp.getWelcomeActivityIntent(activity));
    }
}
