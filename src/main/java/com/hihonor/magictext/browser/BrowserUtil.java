/*
 * Opens a piece of text as a web address, either through the user's default browser or by letting
 * the system pick a handler. showBrowser first asks hasSetDefaultBrowser whether a generic http or
 * ftp browse intent resolves to a real app. If it does not, the full URL is sent as an implicit
 * intent. Otherwise getDefaultBrowser finds that app's activity, and a saved choice from
 * BrowserSPHelper is used directly if its package still matches. If it does not match, the saved
 * choice is cleared and a dialog offers to open the page always or only once. Two static fields
 * carry state between these steps, so the order of calls matters.
 */
package com.hihonor.magictext.browser;

import app.link.AppInfo;
import common.RegionUtil;

import logging.Logger2;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.utils.ToastUtil;

import java.util.List;

/**
 * BrowserUtil
 *
 */
public class BrowserUtil {
    /**
     * Theme resource name that showDialog resolves at runtime with getIdentifier. If the name is
     * not found, the id is 0 and AlertDialog.Builder falls back to the context's default alert
     * dialog theme.
     */
    private static final String DIALOG_THEME_OVERSEA = "androidhnext:style/Theme.Magic.Dialog.Alert";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction is visible to other threads.
     */
    protected static volatile BrowserUtil sInstance;

    /**
     * Written on every hasSetDefaultBrowser call and read by getDefaultBrowser right after it.
     * Null means the intent resolved to the system package and not to a specific app.
     */
    private static String defaultBrowserPkg;

    /**
     * Shared static state. showBrowser sets it before the dialog appears, and the dialog listeners
     * read it when a button is clicked. A later showBrowser call therefore changes which app an
     * already open dialog launches.
     */
    private static AppInfo defaultBrowserInfo;

    /**
     * Replaces every literal "%s" rather than using String.format. For example, "Open in %s" with
     * the label "Browser" gives "Open in Browser".
     */
    private String getBrowserTitleStr(String templateTitle, String appLabel) {
        return templateTitle.replace("%s", appLabel);
    }

    /**
     * Lists the activities that handle the generic browse intent as default handlers. It picks the
     * entry whose package equals defaultPackageName, or else the first entry. It returns null when
     * the list is empty or the chosen entry has no activityInfo.
     */
    @Nullable
    private AppInfo getDefaultBrowser(String key, Context context, String defaultPackageName) {
        Intent intent = getIntentBrowser(key);
        final List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        String currentAppLabel;

        String currentPackageName;

        String currentClassName;

        if (!resolveList.isEmpty()) {
            ActivityInfo defaultBrowserInfoLocal = null;
            // With no known default package the first resolved entry is taken, as it also is in
            // the fallback below when no entry matches the package.
            if (defaultPackageName == null) {
                defaultBrowserInfoLocal = resolveList.get(0).activityInfo;
            } else {
                for (int i = 0; i < resolveList.size(); i++) {
                    ResolveInfo info = resolveList.get(i);
                    if (info == null) {
                        continue;
                    }
                    if (info.activityInfo != null
                            && defaultPackageName.equals(info.activityInfo.packageName)) {
                        defaultBrowserInfoLocal = info.activityInfo;
                        break;
                    }

                }
            }
            if (defaultBrowserInfoLocal == null) {
                defaultBrowserInfoLocal = resolveList.get(0).activityInfo;
            }
            if (defaultBrowserInfoLocal != null) {
                // The label comes from the application and not from the activity, so the dialog
                // title names the app.
                currentAppLabel = context.getPackageManager().getApplicationLabel(defaultBrowserInfoLocal.applicationInfo).toString();
                currentPackageName = defaultBrowserInfoLocal.applicationInfo.packageName;
                currentClassName = defaultBrowserInfoLocal.name;
                return new AppInfo(currentAppLabel, currentPackageName, currentClassName);
            }
        }
        return null;
    }

    /**
     * getInstance
     *
     * @return BrowserUtil
     */
    public static BrowserUtil getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet, and the
        // second check stops two threads that both passed the first check from each creating one.
        if (null == sInstance) {
            synchronized (BrowserUtil.class) {
                if (null == sInstance) {
                    sInstance = new BrowserUtil();
                }
            }
        }
        return sInstance;
    }

    private Intent getIntentBrowser(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (key == null || !key.startsWith("ftp://")) {
            intent.setData(Uri.parse("http://"));
        } else {
            intent.setData(Uri.parse("ftp://"));
        }
        return intent;
    }

    /**
     * Returns false when nothing resolves or when the intent resolves to the region-dependent
     * system package. In that case no single default app is chosen. As a side effect it records
     * the resolved package in defaultBrowserPkg, or null when it returns false.
     */
    private Boolean hasSetDefaultBrowser(String key, Context context) {
        Intent intent = getIntentBrowser(key);
        PackageManager pm = context.getPackageManager();

        ComponentName defaultBrowser = intent.resolveActivity(pm);
        if (defaultBrowser == null) {
            return false;
        }

        String localPackageName;
        // The package that counts as "no default chosen" depends on the result of
        // RegionUtil.isNotChinaRegion().
        if (!RegionUtil.isNotChinaRegion()) {
            localPackageName = "com.hihonor.android.internal.app";
        } else {
            localPackageName = "android";
        }
        if (!localPackageName.equals(defaultBrowser.getPackageName())) {
            defaultBrowserPkg = defaultBrowser.getPackageName();
        } else {
            defaultBrowserPkg = null;
        }
        // Repeats the comparison above, so the return value and the stored defaultBrowserPkg
        // always agree.
        return !localPackageName.equals(defaultBrowser.getPackageName());
    }

    private void openBrowser(Context context, String url, AppInfo appInfo) {
        if (null == url) {
            return;
        }
        String processedUrl;

        if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("ftp://")) {
            processedUrl = url;
        } else {
            processedUrl = "http://" + url;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(processedUrl);
        intent.setData(uri);
        intent.setClassName(appInfo.getPackageName(), appInfo.getClassName());
        // Checking resolveActivity before startActivity avoids the exception that is thrown when
        // no activity matches. A toast is shown instead.
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, ResourcesUtil.getInstance().getString(context, "toast_no_app_available"));
        }
    }

    /**
     * Fills the title template with the default browser's label. It does nothing when
     * defaultBrowserInfo has not been set.
     */
    private void showDialogBrowser(Context context, DialogBaseInfo dialogBaseInfo) {
        if (defaultBrowserInfo != null) {
            dialogBaseInfo.title = getBrowserTitleStr(dialogBaseInfo.title, defaultBrowserInfo.getAppLabel());
            showDialog(context, dialogBaseInfo);
        }
    }

    /**
     * Does not show a dialog. It reuses the browse intent with its categories but sets the full
     * URL, and it names no component, so the system chooses the handler. The prefix rule is the
     * same as in openBrowser.
     */
    private void showInternalDialog(Context context, String key) {
        if (null == key) {
            return;
        }

        Intent intent = getIntentBrowser(key);
        String processedUrl;

        if (key.startsWith("https://") || key.startsWith("http://") || key.startsWith("ftp://")) {
            processedUrl = key;
        } else {
            processedUrl = "http://" + key;
        }

        intent.setData(Uri.parse(processedUrl));
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, ResourcesUtil.getInstance().getString(context, "toast_no_app_available"));
        }
    }

    /**
     * showBrowser
     *
     * @param key key
     * @param context context
     */
    public void showBrowser(String key, Context context) {
        // This call must come first, because it sets the defaultBrowserPkg that getDefaultBrowser
        // reads below.
        boolean isExistedBrowser = hasSetDefaultBrowser(key, context);
        AppInfo appInfo;
        if (!isExistedBrowser) {
            showInternalDialog(context, key);
        } else {
            appInfo = getDefaultBrowser(key, context, defaultBrowserPkg);
            if (appInfo == null) {
                ToastUtil.showToast(context, ResourcesUtil.getInstance().getString(context, "toast_no_app_available"));
                return;
            }
            // Stored before the dialog is built, because the dialog's listeners read this field
            // and not a local copy.
            defaultBrowserInfo = appInfo;
            AppInfo spAppInfo = BrowserSPHelper.getSpAppInfo(context);
            if (spAppInfo != null) {
                // A saved choice is honoured only while that same package is still the resolved
                // default. Otherwise it is removed so that the user is asked again.
                if (spAppInfo.getPackageName().equals(appInfo.getPackageName())) {
                    openBrowser(context, key, spAppInfo);
                    return;
                } else {
                    BrowserSPHelper.removeSpAppInfo(context);
                }
            }
            // key is a String, so this calls the overload that builds the dialog texts, and that
            // overload passes on to the DialogBaseInfo overload.
            showDialogBrowser(context, key);
        }
    }

    /**
     * showDialog
     *
     * @param context context
     * @param dialogInfo dialogInfo
     */
    public void showDialog(Context context, DialogBaseInfo dialogInfo) {
        // getIdentifier is given the full "package:type/name" string with null type and package.
        // It returns 0 when the resource does not exist.
        int theme = context.getResources().getIdentifier(DIALOG_THEME_OVERSEA, null, null);
        AlertDialog dialog = new AlertDialog.Builder(context, theme)
                .setTitle(dialogInfo.title).setMessage(dialogInfo.message).setCancelable(true)
                .setPositiveButton(dialogInfo.positive, dialogInfo.listenerPositive)
                .setNegativeButton(dialogInfo.negative, dialogInfo.listenerNegative)
                .setOnCancelListener(dialogInfo.listenerCancel).create();
        // Together with setCancelable(true), a tap outside the dialog or the back key runs
        // listenerCancel, which only logs.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showDialogBrowser(Context context, String url) {
        DialogBaseInfo dialogInfo = new DialogBaseInfo();
        dialogInfo.title = ResourcesUtil.getInstance().getString(context, "title_open_in_third_app");
        dialogInfo.message = ResourcesUtil.getInstance().getString(context, "prompt_jump_to_third_app");
        dialogInfo.positive = ResourcesUtil.getInstance().getString(context, "button_inquired_always_go");
        dialogInfo.negative = ResourcesUtil.getInstance().getString(context, "button_inquired_only_once");
        // "Always" saves defaultBrowserInfo before opening, so the next showBrowser call skips the
        // dialog while the package still matches. The save result is not checked.
        dialogInfo.listenerPositive = (dialog, whichButton) -> {
            BrowserSPHelper.setSpAppInfo(context, defaultBrowserInfo);
            openBrowser(context, url, defaultBrowserInfo);
        };
        // "Only once" opens the same app without saving anything, so the dialog appears again next
        // time.
        dialogInfo.listenerNegative = (dialog, whichButton) -> openBrowser(context, url, defaultBrowserInfo);
        dialogInfo.listenerCancel = dialog -> Logger2.info("BrowserUtils", "dismiss dialog");
        showDialogBrowser(context, dialogInfo);
    }
}
