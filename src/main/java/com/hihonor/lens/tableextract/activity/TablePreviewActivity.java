/*
 * Displays an extracted table as HTML in a WebView and exports it, as HTML, as an xlsx produced by
 * the office app, or as an xlsx or "word" transform request returned to the caller. onCreate reads
 * the launch extras, builds htmlString once and loads it. The export button runs only after
 * keyguard authentication and goes through handleCallingPackage, which picks a route from the
 * channel and the caller. Some routes finish at once with a result Intent; others launch the
 * office app, whose asynchronous reply arrives at HonorReceiver. targetApp, htmlPath, xlsxPath and
 * exitType are shared by these routes, and finish and onDestroy clean up and report them.
 */
package com.hihonor.lens.tableextract.activity;

import operation.OperationType;

import FENROLIN.BitmapFileWriter;
import tableutil.PackageChecker;
import FENROLIN.TableHtmlBuilder;
import FENROLIN.TableLimits;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import tabledata.TableItem;
import tabledata.TableResponseUtils;
import tabledata.TransformTarget;

import SYLELIA.ActivityStarter;
import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;
import SYLELIA.MediaNameUtil;
import SYLELIA.ReferenceThrottle;
import SYLELIA.ScreenUtil;
import SYLELIA.StreamUtil;
import SYLELIA.ViewInsetsHelper;

import keyguard.KeyguardUtils;

import app.lens.tracking.AutoRotator;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import secure.SecureRequester;

import dialog.ConfirmDialog;

import mode.ModeHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.docscan.notepadmodule.ExConstant;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.IcodeScanComp;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

public class TablePreviewActivity extends Activity {

    /**
     * Prefixed tag used by every log call in this class and handed out by getLogTag.
     */
    public static final String logTag = LogTagBuilder.build("HonorLens_DocScan_", TablePreviewActivity.class.getSimpleName());


    /**
     * Target of the export in progress, set by each route before it launches anything;
     * HonorReceiver reads it through getTargetApp to decide whether a converted file is shared to
     * the notes package.
     */
    public TransformTarget targetApp = TransformTarget.NOTES;

    /**
     * HTML built by loadTableHtml with the night-mode flag current at that moment; stays "" when
     * the response extra is null, and is the content written to the temp file, shared to notes or
     * returned in results.
     */
    public String htmlString = "";

    public WebView webView;

    /**
     * Raw table response from the "response_table_string" launch extra; loadTableHtml parses it.
     */
    public String responseTableString = "";

    /**
     * Parsed tables, assigned only in loadTableHtml, so it stays null when the response string is
     * null.
     */
    public TableResponseUtils tableData;

    /**
     * Created only on the secure-keyguard path of requestPermissionIfNeeded; released in onDestroy
     * only if it was created.
     */
    public SecureRequester permissionHelper;

    /**
     * Registered in initViews for the transform-result broadcast and unregistered in onDestroy.
     */
    public HonorReceiver honorReceiver;

    /**
     * Per-view click gate checked before any export work starts, so rapid repeat taps are dropped.
     */
    public final ReferenceThrottle clickThrottle = new ReferenceThrottle();

    /**
     * Most recently shown choice dialog; each show method replaces it with a new instance.
     */
    public ConfirmDialog dialog;

    /**
     * Destination URI string from the launch extras; HonorReceiver's non-home branch copies the
     * converted xlsx into it and returns it as "tableUri", and a null value makes that branch log
     * and stop.
     */
    public String notePadExcelUri;

    /**
     * Temp xlsx path set by createExcelUri; finish deletes the file if it exists.
     */
    public String xlsxPath;

    /**
     * Temp HTML path set by both office routes to the same default.html, so a later write replaces
     * the earlier file; finish deletes it.
     */
    public String htmlPath;

    /**
     * Read straight from the extras bundle, 0.0 when absent.
     */
    public float extractSuccessDuration;

    /**
     * Defaults to -1; showHonorOfficeDialog compares it with ExConstant.ENTER_FROM_WORD to skip
     * the format choice.
     */
    public int sourceType;

    /**
     * 表格类型
     */
    public int tableType;

    /**
     * 标记从Lens Home进入
     */
    public boolean lensHome = false;

    /**
     * 标记是否是NotePad 笔记进入
     */
    public boolean fromNotepad = false;


    /**
     * 是否是夜晚模式，夜晚模式显示黑色，白天模式显示白色
     */
    public boolean nightMode = false;

    /**
     * 退出类型
     */
    public OperationType exitType = OperationType.SYSTEM_BEHAVIOUR;

    /**
     * Hides the status bar, then rebuilds the header bar's layout params as full width and wrap
     * height; on tablets the bar is pushed down by the status-bar height, e.g. a 96 px status bar
     * gives topMargin 96, while phones get 0.
     */
    public final void setupHeaderBar() {
        UIUtils.hideStatusBar(this);
        int statusBarHeight = ScreenUtil.getStatusBarHeightValue(this);
        LinearLayout headerBar = findViewById(R.id.header_bar);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zero is the phone case; only the tablet branch below changes it.
        int topOfflow = 0;
        //平板场景，偏移状态栏的高度
        if (DeviceUtil2.isTablet()) {
            topOfflow = statusBarHeight;
        }
        //手机场景，不偏移状态栏的高度
        layoutParams.topMargin = topOfflow;
        // The layout may lack the header bar, so the new params are applied only when it exists.
        if (headerBar != null) {
            headerBar.setLayoutParams(layoutParams);
        }
        // Makes the navigation bar transparent so content can draw behind it.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent, null));
    }

    /**
     * Order matters: initViews creates the WebView and sets nightMode through updateNightMode, and
     * loadTableHtml needs both that WebView and the responseTableString read by parseIntentExtras,
     * so the HTML is built with the correct colour scheme.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_preview_activity);
        setupHeaderBar();
        parseIntentExtras();
        initViews();
        loadTableHtml();
        requestPermissionIfNeeded();
        ViewInsetsHelper.applyInsets(findViewById(android.R.id.content));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only the WebView background follows a mode change; htmlString is not rebuilt, so the
        // table keeps the colours it was built with.
        super.onConfigurationChanged(newConfig);
        updateNightMode();
    }

    /**
     * 判断日间模式是夜间模式
     */
    public final void updateNightMode() {
        // Before initViews creates the WebView this returns early and nightMode keeps its previous
        // value, false at start.
        if (webView == null) {
            return;
        }
        // Masks uiMode with UI_MODE_NIGHT_MASK and compares with UI_MODE_NIGHT_YES, so
        // NIGHT_UNDEFINED counts as day and gets the white background.
        nightMode = (getApplicationContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (nightMode) {
            webView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        } else {
            webView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
    }

    /**
     * Reads every launch extra through IntentParams after CommonIntentParams fills the shared
     * parameters for this page; fromNotepad becomes true only when the outer calling package is
     * the notes package and is never reset here.
     */
    public final void parseIntentExtras() {
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, "TablePreviewActivity", "non_lens_page");
        responseTableString = params.getString("response_table_string");
        notePadExcelUri = params.getString("notePadExcelUri");
        // Read directly from the Bundle rather than through IntentParams, with 0.0F when missing.
        extractSuccessDuration = params.getBundle().getFloat("extractSuccessDuration", 0.0F);
        sourceType = params.getInt("source_type", -1);
        tableType = params.getInt("tableType", 0);
        lensHome = params.getBoolean("key_lens_home", false);
        if (TextUtils.equals(CommonIntentParams.getOuterCallingPkg(params), "com.hihonor.notepad")) {
            fromNotepad = true;
        }
        // Reports entry into the preview with value 1 through AutoRotator.reportEnterDocPreview.
        AutoRotator.reportEnterDocPreview(this, 1);
    }

    /**
     * Builds the WebView with the application context inside web_view_ly, sets up the toolbar and
     * export button, and registers the broadcast receiver; a missing header bar returns before the
     * toolbar, button and receiver are set up.
     */
    public final void initViews() {
        LinearLayout webViewLayout = findViewById(R.id.web_view_ly);
        if (webViewLayout != null) {
            webView = new WebView(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            webViewLayout.addView(webView, layoutParams);
            updateNightMode();
            WebSettings webSettings = webView.getSettings();
            // Wide viewport plus pinch zoom with hidden on-screen zoom buttons lets wide tables be
            // scaled by gesture.
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }
        LinearLayout headerBar = findViewById(R.id.header_bar);
        if (headerBar == null) {
            return;
        }
        // The toolbar is looked up from the root view, not inside the header bar itself.
        HwToolbar toolbar = headerBar.getRootView().findViewById(R.id.toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // The navigation (up) arrow closes the page through onBackClick, which records
        // CLK_CLOSE_BTN.
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // Cross-device channels show the save button and other channels show the export button;
        // both run onExportClicked.
        if (ChannelType.isCrossDevice(ChannelType.getChannel(this))) {
            headerBar.getRootView().findViewById(R.id.head_view_save).setVisibility(View.VISIBLE);
            headerBar.getRootView().findViewById(R.id.head_view_save)
                    .setOnClickListener(this::onExportClicked);
        } else {
            headerBar.getRootView().findViewById(R.id.head_export).setVisibility(View.VISIBLE);
            headerBar.getRootView().findViewById(R.id.head_export)
                    .setOnClickListener(this::onExportClicked);
        }
        // Listens for the transform-result action that carries the office app's conversion reply.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.hnoffice.transformhtml");
        honorReceiver = new HonorReceiver();
        // From API 33 a runtime receiver must declare whether it is exported; RECEIVER_EXPORTED
        // lets another app's broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(honorReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(honorReceiver, filter);
        }
    }

    /**
     * 解析表格并加载表格
     */
    public final void loadTableHtml() {
        // With a null response nothing is parsed or loaded; an empty string is not null and still
        // goes to the parser.
        if (responseTableString == null) {
            Logger2.debug(logTag, "responseTableString == null");
            return;
        }

        tableData = TableResponseUtils.parse(responseTableString);
        // Colours follow nightMode as set by initViews, so a later mode change does not alter this
        // HTML.
        htmlString = TableHtmlBuilder.build(tableData, "default_table_name", nightMode);

        // The HTML bytes are Base64-encoded without padding and loaded with the "base64" encoding,
        // so characters such as '#' or '%' in the markup are not treated as URL syntax by
        // loadData.
        String base64HtmlString = Base64.encodeToString(htmlString.getBytes(), Base64.NO_PADDING);
        if (webView != null) {
            webView.loadData(base64HtmlString, "text/html", "base64");
            // The limit check runs only after the table has actually been loaded into a WebView.
            showSizeLimitToast();
        }
    }

    /**
     * 是否显示超出限制Toast提示
     */
    public final void showSizeLimitToast() {
        // Scans tables in order and shows one custom toast for the first table whose columns or
        // rows reach the limit, then stops; with three tables where the second is too wide, one
        // toast appears and the third is not checked.
        for (int i = 0; i < tableData.size(); i++) {
            TableItem item = tableData.get(i);
            // Uses >=, so a table exactly at either limit already triggers the toast.
            if (item.getCols() >= TableLimits.MAX_COLUMNS || item.getRows() >= TableLimits.MAX_ROWS) {
                Toast toast = new Toast(this);
                final View tipsView =
                        LayoutInflater.from(this).inflate(R.layout.hihobor_toast_layout, null);
                TextView messageText = tipsView.findViewById(R.id.tvMessage);
                // The message is formatted with both limits, columns first then rows.
                messageText.setText(getString(R.string.table_content_exceeds_limit,
                        TableLimits.MAX_COLUMNS, TableLimits.MAX_ROWS));
                toast.setView(tipsView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                break;
            }
        }
    }

    /**
     * 判断是否处于锁屏状态
     */
    public final void requestPermissionIfNeeded() {
        // Without a secure keyguard it calls KeyguardUtils.requestKeyguard; with one it asks
        // SecureRequester for authentication and passes the answer to onPermissionResult.
        final boolean isScreenLock = KeyguardUtils.isKeyguardSecure(this);
        if (!isScreenLock) {
            KeyguardUtils.requestKeyguard(this);
        } else {
            permissionHelper = new SecureRequester();
            permissionHelper.request(this, isAuthed -> onPermissionResult(isScreenLock, isAuthed));
        }
    }

    public final void onPermissionResult(boolean isScreenLock, boolean isAuthed) {
        // Only a refused authentication under a secure lock ends the page as ERROR_EXIT; a granted
        // one leaves the page open with nothing more to do.
        if (!isAuthed && isScreenLock) {
            exitType = OperationType.ERROR_EXIT;
            finish();
            return;
        }
    }

    /**
     * 获取点击事件
     */
    public final void onExportClicked(View v) {
        // The throttle runs before authentication so a burst of taps cannot queue several auth
        // prompts.
        if (!clickThrottle.shouldProcess(v)) {
            return;
        }
        // The export itself runs only after KeyguardUtils.runAfterAuth calls back.
        KeyguardUtils.runAfterAuth(this, this::handleScanCompExport);
    }

    public final void handleScanCompExport() {
        // With no IcodeScanComp registered the export tap has no effect.
        CompManager.getFirstComp(IcodeScanComp.class).ifPresent(this::handleCallingPackage);
    }

    public final void checkNotepadAccess(AtomicBoolean isAllowCalling, IcodeScanComp icodeScanComp) {
        // Stores the access result in the shared AtomicBoolean so isNotepadAccessAllowed can read
        // it back from outside the lambda.
        isAllowCalling.set(icodeScanComp.isAccessAllow(this, "com.hihonor.notepad"));
    }


    /**
     * Central export router: lensHome skips the caller check, and office use needs both access
     * permission and an installed package; a refused caller finishes with RESULT_OK, no data and
     * SAVE_EXIT.
     */
    public final void handleCallingPackage(IcodeScanComp icodeScanComp) {
        final String callingPackageName = CommonIntentParams.getOuterCallingPkgFromIntent(getIntent());
        boolean isAllowCalling = (lensHome || icodeScanComp.isAccessAllow(this, callingPackageName));
        boolean isInstallOffice = icodeScanComp.isAccessAllow(this, "com.hihonor.hnoffice")
                && PackageChecker.isInstalled(this, "com.hihonor.hnoffice");
        Logger2.debug(logTag, " CallingPackageName: " + callingPackageName
                + " AllowCalling? " + isAllowCalling + " Install and enable Office? " + isInstallOffice);
        if (!isAllowCalling) {
            setResult(RESULT_OK);
            exitType = OperationType.SAVE_EXIT;
            finish();
            Logger2.error(logTag, "Calling Package Error: " + callingPackageName);
            return;
        }
        // Cross-device channels go to the pad or PC handler and return; a cross-device channel
        // that is neither does nothing.
        if (ChannelType.isCrossDevice(ChannelType.getChannel(this))) {
            if (ChannelType.isCrossDevicePad(ChannelType.getChannel(this))) {
                handlePadDevice(isInstallOffice);
            } else if (ChannelType.isCrossDevicePc(ChannelType.getChannel(this))) {
                handlePcDevice(isInstallOffice);
            }
            return;
        }
        //从Lens主页进入
        if (lensHome) {
            showSaveDialog(isInstallOffice);
        }
        //由Office唤起时导出表格
        if (TextUtils.equals(callingPackageName, "com.hihonor.hnoffice")
                || TextUtils.equals(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()), "com.hihonor.hnofficelauncher")) {
            targetApp = TransformTarget.HONOR_OFFICE;
            showHonorOfficeDialog();
        }
        //Intent来自Notepad
        if (fromNotepad) {
            targetApp = TransformTarget.NOTES;
            if (isInstallOffice) {
                showNotesInsertDialog();
            } else {
                returnHtmlResult();
            }
        }
    }

    /**
     * tableType 0 converts through the office app when installed and otherwise returns HTML; 1
     * always returns HTML; any other value does nothing and the page stays open.
     */
    public final void handlePcDevice(boolean isInstallHNOffice) {
        targetApp = TransformTarget.DEVICE_SHARE;
        if (tableType == 0) {
            if (isInstallHNOffice) {
                launchHonorOffice(false);
            } else {
                returnHtmlResult();
            }
        } else if (tableType == 1) {
            returnHtmlResult();
        }
    }

    /**
     * With the office app the converted file returns through HonorReceiver's pad branch; without
     * it the raw HTML is copied to the device-share path.
     */
    public final void handlePadDevice(boolean isInstallHNOffice) {
        targetApp = TransformTarget.DEVICE_SHARE;
        if (isInstallHNOffice) {
            launchHonorOffice(false);
        } else {
            convertHtmlFileViaProvider();
        }
    }

    /**
     * Explicit VIEW intent to the office dispatch activity asking for an xlsx transform, with
     * forCopy passed as "Isopen"; the HTML goes through a temp file exposed by FileProvider, and
     * the result arrives later as a broadcast to HonorReceiver.
     */
    public final void launchHonorOffice(boolean forCopy) {
        Intent launchHnoffice = new Intent(Intent.ACTION_VIEW);
        launchHnoffice.setClassName("com.hihonor.hnoffice", "com.yozo.DispatchActivity");
        launchHnoffice.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launchHnoffice.putExtra("TransformHtml", true);
        launchHnoffice.putExtra("Isopen", forCopy);
        launchHnoffice.putExtra("TransformType", "xlsx");
        // The current time in milliseconds is sent as "TransformTime".
        launchHnoffice.putExtra("TransformTime", System.currentTimeMillis());
        try {
            // A canonical-path failure ends the page through finishWithError before any file is
            // written.
            htmlPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getCanonicalPath() + "/default.html";
        } catch (IOException e) {
            finishWithError("getExternalFilesDir getCanonicalPath error");
            return;
        }
        Logger2.debug(logTag, "example.html save path = " + htmlPath);
        // The HTML is handed with its path to BitmapFileWriter.write before the file is wrapped as
        // a URI below.
        BitmapFileWriter.write(htmlPath, htmlString);
        File file = new File(htmlPath);
        // The authority is the app package plus ".provider", which must match the FileProvider
        // declared for this app.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        // Read and write grants and the data URI are set only when a URI was obtained.
        if (uri != null) {
            launchHnoffice.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            launchHnoffice.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            launchHnoffice.setData(uri);
        }
        // A failed start ends the page as ERROR_EXIT through finishWithError.
        if (!ActivityStarter.startActivity(this, launchHnoffice)) {
            finishWithError("htmlToExcel safeStartActivity Fail");
        }
    }

    public final void convertHtmlFileViaProvider() {
        // The destination comes from ModeHelper for the table-extract page in HTML mode; the temp
        // HTML is copied into it.
        String copyUri = ModeHelper.getModePath(this, "TableExtractModePage", "HTML");
        try {
            htmlPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getCanonicalPath() + "/default.html";
        } catch (IOException e) {
            finishWithError("getExternalFilesDir getCanonicalPath error");
            return;
        }
        BitmapFileWriter.write(htmlPath, htmlString);
        File file = new File(htmlPath);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        // A failed copy only logs, and the page stays open.
        if (!copyUriFile(getBaseContext(), uri, Uri.parse(copyUri))) {
            Logger2.error(logTag, "onReceive: honor office convert failed");
            return;
        }
        Logger2.debug(logTag, "resultSaveToDeviceShareAndroidHtml " + !TextUtils.isEmpty(htmlString));
        // Result code 1001 with ModeHelper's result Intent is the device-share result, distinct
        // from RESULT_OK.
        setResult(1001,
                ModeHelper.buildResultIntent(this, "TableExtractModePage", copyUri));
        exitType = OperationType.SAVE_EXIT;
        finish();
    }

    /**
     * The item list depends on the office app: [excel, notepad] or just [notepad]; index 0 means a
     * different thing in each case, so the click handler receives isInstallHnOffice to decode it.
     */
    public final void showSaveDialog(boolean isInstallHnOffice) {
        ContextThemeWrapper wrapper = ScreenUtil.getThemedContext(this,
                "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
        dialog = new ConfirmDialog();
        dialog.setNegativeButton(R.string.table_extract_cancel, R.color.common_dialog_normal_color);
        dialog.setOnClickListener((dialogInterface, which) -> onSaveDialogClick(isInstallHnOffice, dialogInterface, which));
        String[] items;
        if (isInstallHnOffice) {
            items = new String[]{getString(R.string.save_as_excel), getString(R.string.save_to_notepad)};
        } else {
            items = new String[]{getString(R.string.save_to_notepad)};
        }
        dialog.showItems(wrapper, items);
    }

    public final void onSaveDialogClick(boolean isInstallHnOffice, DialogInterface dialogInterface, int which) {
        // Without the office app the only item is notepad, so any listed index shares HTML once
        // notes access is confirmed.
        if (!isInstallHnOffice) {
            targetApp = TransformTarget.NOTES;
            ensureNotepadInstalled(this::shareHtmlCallback);
        } else {
            // With the office app, 0 launches a conversion with forCopy true and 1 opens the
            // insert dialog after the notes check; other indexes such as the cancel button match
            // neither.
            if (which == 0) {
                targetApp = TransformTarget.HONOR_OFFICE;
                launchHonorOffice(true);
            } else if (which == 1) {
                targetApp = TransformTarget.NOTES;
                ensureNotepadInstalled(this::showInsertDialogCallback);
            }
        }
    }

    /**
     * Offers appendix (0) or table (1) insertion for the home-page notes route;
     * onNotepadOrSaveChosen decodes the choice.
     */
    public final void showInsertDialog() {
        ContextThemeWrapper wrapper = ScreenUtil.getThemedContext(this,
                "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
        dialog = new ConfirmDialog();
        dialog.setNegativeButton(R.string.table_extract_cancel, R.color.common_dialog_normal_color);
        dialog.setOnClickListener((dialogInterface, which) -> onNotepadOrSaveChosen(dialogInterface, which));
        String[] items = new String[]{getString(R.string.insert_as_appendix), getString(R.string.insert_as_table)};
        dialog.showItems(wrapper, items);
    }

    public final void onNotepadOrSaveChosen(DialogInterface dialogInterface, int which) {
        // Appendix converts through the office app, whose reply is later shared to notes by
        // HonorReceiver's home branch when targetApp is NOTES; table shares the HTML directly.
        if (which == 0) {
            launchHonorOffice(false);
        } else if (which == 1) {
            shareHtmlToNotepad();
        }
    }

    public final void shareHtmlToNotepad() {
        // A unique document title is built from the table-extract string and the current time.
        String name = MediaNameUtil.formatUniqueName(getString(R.string.table_extract), System.currentTimeMillis());
        Intent intent = new Intent();
        // ACTION_SEND restricted to the notes package with type "table/html", passing the HTML
        // inline rather than as a file.
        intent.setPackage("com.hihonor.notepad");
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("table/html");
        intent.putExtra("doc_title", name);
        intent.putExtra("calling_package", "com.hihonor.lens");
        intent.putExtra("share_source", "TableExtract");
        intent.putExtra("htmlString", htmlString);
        Logger2.debug(logTag, "From Lens Home Page save Html Table to Notepad : " + !TextUtils.isEmpty(htmlString));
        intent.putExtra("key_text_format", "html");
        ActivityStarter.startActivity(this, Intent.createChooser(intent, "share xlsx"));
        // Success is reported as soon as the chooser start has been attempted; the page stays
        // open.
        AutoRotator.reportTableExtractSaveSuccess(this, OperationType.EXPORT_TABLE,
                "notepad", "html");
    }

    /**
     * Same two items as showInsertDialog, but option 1 returns HTML to the calling app instead of
     * sharing it.
     */
    public final void showNotesInsertDialog() {
        ContextThemeWrapper wrapper = ScreenUtil.getThemedContext(this, "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
        dialog = new ConfirmDialog();
        dialog.setNegativeButton(R.string.table_extract_cancel, R.color.common_dialog_normal_color);
        dialog.setOnClickListener((dialogInterface, which) -> onInsertChosen(dialogInterface, which));
        String[] items = new String[]{getString(R.string.insert_as_appendix), getString(R.string.insert_as_table)};
        dialog.showItems(wrapper, items);
    }

    public final void onInsertChosen(DialogInterface dialogInterface, int which) {
        // Appendix goes through the office conversion; table ends the page with the HTML as its
        // result.
        if (which == 0) {
            launchHonorOffice(false);
        } else if (which == 1) {
            returnHtmlResult();
        }
    }

    /**
     * Returns the HTML with format "html" as RESULT_OK and finishes as SAVE_EXIT; used by the
     * notes-caller and cross-device routes.
     */
    public final void returnHtmlResult() {
        Logger2.warn(logTag, "office signature is not matching, save html string to device share");
        Intent intent = new Intent();
        intent.putExtra("tableHtmlString", htmlString);
        intent.putExtra("key_save_table_format", "html");
        setResult(RESULT_OK, intent);
        Logger2.debug(logTag, "From NotePad or DeviceShare save Html Table to Notepad : " + (htmlString == null));
        exitType = OperationType.SAVE_EXIT;
        finish();
    }

    public final void showHonorOfficeDialog() {
        // Launches from the word source skip the choice and return a "word" transform at once.
        if (sourceType == ExConstant.ENTER_FROM_WORD) {
            exitWithTransformType("word");
        } else {
            ContextThemeWrapper wrapper = ScreenUtil.getThemedContext(this,
                    "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
            dialog = new ConfirmDialog();
            dialog.setNegativeButton(R.string.table_extract_cancel, R.color.common_dialog_normal_color);
            dialog.setOnClickListener((dialogInterface, which) -> onFormatChosen(dialogInterface, which));
            String[] items = new String[]{getString(R.string.save_as_excel),
                    getString(R.string.table_extract_save_as_word)};
            dialog.showItems(wrapper, items);
        }
    }

    public final void onFormatChosen(DialogInterface dialogInterface, int which) {
        // 0 returns an "xlsx" transform and 1 a "word" transform; cancel matches neither.
        if (which == 0) {
            exitWithTransformType("xlsx");
        } else if (which == 1) {
            exitWithTransformType("word");
        }
    }

    /**
     * 退出表格提取界面
     */
    public final void exitWithTransformType(String transformType) {
        Intent intent = new Intent();
        intent.putExtra("TransformType", transformType);
        // The HTML is rebuilt with nightMode false, so the returned table has day colours whatever
        // the screen mode; htmlString is not reused here.
        intent.putExtra("tableHtmlString", TableHtmlBuilder.build(tableData, "default_table_name", false));
        setResult(RESULT_OK, intent);
        exitType = OperationType.SAVE_EXIT;
        finish();
        // Reporting follows finish, which does not stop this method; "xlsx" maps to EXPORT_EXCEL
        // and any other type to EXPORT_WORD.
        AutoRotator.reportTableExtractSaveSuccess(this,
                TextUtils.equals(transformType, "xlsx") ? OperationType.EXPORT_EXCEL : OperationType.EXPORT_WORD,
                "hnOffice", "html");
    }

    public final void ensureNotepadInstalled(Function<Void, Void> action) {
        // When notes access is allowed the action runs at once; otherwise a dialog offers to
        // restore the notes package from its APK path, and the same action runs after a successful
        // restore.
        if (isNotepadAccessAllowed()) {
            action.apply(null);
        } else {
            ContextThemeWrapper wrapper = ScreenUtil.getThemedContext(this, "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
            String notepadApkPath = AppUtil.getPackageApkPath(this, "com.hihonor.notepad");
            Logger2.debug(logTag, "NotePad is not Install");
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setTitle(R.string.scan_confirm_recovery_notepad, R.color.common_dialog_normal_color);
            confirmDialog.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
            confirmDialog.setPositiveClickListener((dlg, checkedId) -> onRecoveryConfirmed(notepadApkPath, action, dlg, checkedId));
            confirmDialog.showMessage(wrapper, R.string.scan_export_recovery_notepad);
        }
    }

    public final boolean isNotepadAccessAllowed() {
        // AtomicBoolean serves as a mutable holder the lambda can set; without an IcodeScanComp
        // the answer stays false.
        AtomicBoolean isAllowCalling = new AtomicBoolean(false);
        CompManager.getFirstComp(IcodeScanComp.class).ifPresent(icodeScanComp -> checkNotepadAccess(isAllowCalling, icodeScanComp));
        return isAllowCalling.get();
    }

    public final void onRecoveryConfirmed(String localPkgPath, Function<Void, Void> action, DialogInterface dialog, int which) {
        // The install scan runs on the single-thread executor, off the main thread, and its result
        // is posted back to the main handler because the follow-up shows dialogs or starts
        // activities.
        HandlerThreadUtil.SINGLE_THREAD_EXECUTOR.execute(() -> {
            boolean installState = PackageManagerEx.scanInstallApk(localPkgPath);
            HandlerThreadUtil.getMainHandler().post(() -> onNotepadInstallCheck(installState, action));
        });
    }

    public final void onNotepadInstallCheck(boolean installed, Function<Void, Void> callback) {
        // Success runs the pending action; failure shows a fixed-colour toast and nothing else
        // happens.
        if (installed) {
            callback.apply(null);
        } else {
            ExHnToast.newInstance(getApplicationContext())
                    .showTipWithFixedColor(getApplicationContext().getString(R.string.scan_recovery_notepad_failtip));
        }
    }

    /**
     * 表格的共享intent处理
     *
     * @param uri 文件路径
     */
    public final void shareMultipleUriToNotepad(Uri uri) {
        // One URI is wrapped in a list because ACTION_SEND_MULTIPLE expects an EXTRA_STREAM
        // ArrayList.
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        uriArrayList.add(uri);
        Intent shareIntent = new Intent();
        shareIntent.setPackage("com.hihonor.notepad");
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
        shareIntent.setType("*/*");
        shareIntent.putExtra("calling_package", "com.hihonor.lens");
        // The intent flag grants read access to the chooser's target, and grantUriPermission
        // grants it to the notes package directly.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        grantUriPermission("com.hihonor.notepad", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A missing target activity is only logged, and the page stays open.
        try {
            startActivity(Intent.createChooser(shareIntent, "share xlsx"));
        } catch (ActivityNotFoundException exception) {
            Logger2.error(logTag, "saveToNotepad not found activity");
        }
    }

    public final void saveToDeviceShare(Uri uri) {
        // Same device-share flow as convertHtmlFileViaProvider but in EXCEL mode, copying the
        // converted file the office app returned.
        String copyUri = ModeHelper.getModePath(this, "TableExtractModePage", "EXCEL");
        if (!copyUriFile(getBaseContext(), uri, Uri.parse(copyUri))) {
            Logger2.error(logTag, "onReceive: honor office convert failed");
            return;
        }
        Logger2.debug(logTag, "resultSaveToDeviceShareAndroid " + !TextUtils.isEmpty(htmlString));
        setResult(1001,
                ModeHelper.buildResultIntent(this, "TableExtractModePage", copyUri));
        exitType = OperationType.SAVE_EXIT;
        finish();
    }

    /**
     * Handles the office app's conversion reply: result 1 with a URI is routed to device share,
     * notes sharing or the notes result; -5 opens the office app's notification settings; anything
     * else, including the default 0 or 1 without a URI, is reported as html_parse_fail.
     */
    public class HonorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                Logger2.error(logTag, "onReceive: intent == null || intent.getExtras() == null");
                return;
            }
            int transformHtmlResult = intent.getIntExtra("TransformHtmlResult", 0);
            Uri convertedFileUri = (Uri) intent.getExtras().get("TransformHtmlUri");
            // A non-null URI is accepted only when isExternalContentUri confirms it; a null URI
            // passes this check and falls to the failure report below.
            if (convertedFileUri != null && !isExternalContentUri(convertedFileUri)) {
                Logger2.error(logTag, "onReceive: unsupported TransformHtmlUri");
                return;
            }
            if (transformHtmlResult == 1 && convertedFileUri != null) {
                // The pad channel is checked first, whatever the target app.
                if (ChannelType.isCrossDevicePad(ChannelType.getChannel(TablePreviewActivity.this))) {
                    saveUriToDeviceShare(TablePreviewActivity.this, convertedFileUri);
                    AutoRotator.reportTableExtractSaveSuccess(TablePreviewActivity.this,
                            OperationType.EXPORT_ATTACHMENT, "crossDeviceShare", "excel");
                    return;
                }
                // Home-page notes export: the file is copied into a new xlsx in this app's storage
                // and shared to notes, and the page stays open.
                if (isLensHome(TablePreviewActivity.this)
                        && getTargetApp(TablePreviewActivity.this) == TransformTarget.NOTES) {
                    Uri uri = getExcelUri(TablePreviewActivity.this);
                    if (!copyConvertedUri(TablePreviewActivity.this, getBaseContext(), convertedFileUri, uri)) {
                        Logger2.error(logTag, "onReceive: honor office convert failed");
                        return;
                    }
                    shareUriToNotepad(TablePreviewActivity.this, uri);
                    AutoRotator.reportTableExtractSaveSuccess(TablePreviewActivity.this,
                            OperationType.EXPORT_ATTACHMENT, "notepad", "excel");
                } else {
                    // Otherwise the destination must come from notePadExcelUri; the page then
                    // finishes returning that URI with format "xlsx".
                    if (getNotePadExcelUri(TablePreviewActivity.this) == null) {
                        Logger2.error(logTag, "onReceive: mNotePadExcelAbsolutePath == null");
                        return;
                    }
                    if (!copyConvertedUri(TablePreviewActivity.this, getBaseContext(), convertedFileUri,
                            Uri.parse(getNotePadExcelUri(TablePreviewActivity.this)))) {
                        Logger2.error(logTag, "onReceive: honor office convert failed");
                        return;
                    }

                    Intent data = new Intent();
                    data.putExtra("tableUri", getNotePadExcelUri(TablePreviewActivity.this));
                    data.putExtra("key_save_table_format", "xlsx");
                    TablePreviewActivity.this.setResult(RESULT_OK, data);
                    setExitType(TablePreviewActivity.this, OperationType.SAVE_EXIT);
                    TablePreviewActivity.this.finish();
                    AutoRotator.reportTableExtractSaveSuccess(TablePreviewActivity.this,
                            OperationType.EXPORT_ATTACHMENT, "notepad", "excel");
                }
            } else if (transformHtmlResult == -5) {
                //打开Honor office的通知设置
                Intent intentHnOffice = new Intent();
                intentHnOffice.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intentHnOffice.putExtra(Settings.EXTRA_APP_PACKAGE, "com.hihonor.hnoffice");
                // NEW_TASK is added because the settings screen is started from a receiver
                // callback.
                intentHnOffice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TablePreviewActivity.this.startActivity(intentHnOffice);
            } else {
                AutoRotator.reportTableExtractSave(TablePreviewActivity.this, OperationType.EXPORT_ATTACHMENT,
                        "notepad", "excel", "html_parse_fail");
            }
        }

        private boolean isExternalContentUri(Uri uri) {
            // Requires the content scheme and an authority, then resolves that authority with
            // flags 0; a provider that does not resolve or belongs to any package other than the
            // office package gives false.
            if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || uri.getAuthority() == null) {
                return false;
            }
            ProviderInfo info = getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
            return info != null && TextUtils.equals(info.packageName, "com.hihonor.hnoffice");
        }
    }

    @Nullable
    public final Uri createExcelUri() {
        // The name is made unique from the current time; a name X yields <external Documents
        // dir>/X.xlsx.
        String name = MediaNameUtil.formatUniqueName(getString(R.string.table_extract), System.currentTimeMillis());
        try {
            // xlsxPath is stored before the URI is built so finish can delete the file later.
            xlsxPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getCanonicalPath() + "/" + name + ".xlsx";
        } catch (IOException e) {
            finishWithError("getExternalFilesDir getCanonicalPath error");
            return null;
        }
        Logger2.debug(logTag, "example.xlsx save path = " + xlsxPath);
        File file = new File(xlsxPath);
        // Only the URI is made here; copyUriFile's "rwt" open creates and truncates the file.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    public final void finishWithError(String callStack) {
        Intent intent = new Intent();
        // Even the error path sets RESULT_OK, with an empty Intent; the callStack text only goes
        // to the log.
        setResult(RESULT_OK, intent);
        Logger2.error(logTag, "errorToEndActivity: " + callStack);
        exitType = OperationType.ERROR_EXIT;
        finish();
    }

    /**
     * Static bridge so HonorReceiver can call the instance copy method.
     */
    public static boolean copyConvertedUri(TablePreviewActivity activity, Context context, Uri uriFrom, Uri uriTo) {
        return activity.copyUriFile(context, uriFrom, uriTo);
    }

    /**
     * Opens the destination first in "rwt" (read-write, create, truncate), then the source, and
     * copies 1024-byte chunks until read returns -1; e.g. 2500 bytes go as 1024, 1024, 452. True
     * only after a full copy and flush.
     */
    public final boolean copyUriFile(Context context, Uri uriFrom, Uri uriTo) {
        InputStream inputStream = null;
        ParcelFileDescriptor pfd = null;
        DataOutputStream outputStream = null;
        try {
            pfd = getContentResolver().openFileDescriptor(uriTo, "rwt");
            // A null descriptor skips the copy and the method returns false.
            if (pfd != null) {
                inputStream = context.getContentResolver().openInputStream(uriFrom);
                if (inputStream == null) {
                    Logger2.error(logTag, "Incorrect uri");
                    return false;
                }
                outputStream = new DataOutputStream(new FileOutputStream(pfd.getFileDescriptor()));
                byte[] buffer = new byte[1024];
                int count;
                // The >= 0 test keeps the loop going on a zero-byte read, which writes nothing.
                while ((count = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                Logger2.info(logTag, "copyUriFile convert success: " + uriTo);
                return true;
            }
        } catch (IOException e) {
            Logger2.error(logTag, "copyUriFile convert failed" + e);
        } finally {
            StreamUtil.closeQuietly(inputStream);
            StreamUtil.closeQuietly(pfd);
            StreamUtil.closeQuietly(outputStream);
        }
        return false;
    }

    public final void onBackClick(View view) {
        // Marks the exit as a close-button tap before finishing, so onDestroy reports
        // CLK_CLOSE_BTN.
        exitType = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    /**
     * Adapts showInsertDialog to the Function<Void, Void> that ensureNotepadInstalled expects; the
     * return value is unused.
     */
    public final Void showInsertDialogCallback(Void unused) {
        showInsertDialog();
        return null;
    }

    /**
     * Same adapter for shareHtmlToNotepad.
     */
    public final Void shareHtmlCallback(Void unused) {
        shareHtmlToNotepad();
        return null;
    }

    @Override
    public void finish() {
        // Temp files are removed on every finish path, after super.finish, including right after a
        // result has been set.
        super.finish();
        //关闭弹出表格文件时，删除文件，清理缓存文件
        if (htmlPath != null) {
            File htmlFile = new File(htmlPath);
            // The exists check keeps a file that was never written from being logged as a delete
            // failure.
            if (htmlFile.exists() && !htmlFile.delete()) {
                Logger2.debug(logTag, "finish(): delete Html File file error");
            }
        }

        if (xlsxPath != null) {
            File xlsxFile = new File(xlsxPath);
            if (xlsxFile.exists() && !xlsxFile.delete()) {
                Logger2.debug(logTag, "finish(): delete Xlsx File file error");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and releases the helper before super.onDestroy, then reports
        // the recorded exit type, which stays SYSTEM_BEHAVIOUR when no path changed it.
        unregisterReceiver(honorReceiver);
        if (permissionHelper != null) {
            permissionHelper.release(this);
        }
        super.onDestroy();
        if (exitType != null) {
            AutoRotator.reportExitDocPreview(this, exitType);
        }
    }

    @Override
    public void onBackPressed() {
        // Defers to the platform; exitType is not changed here, so a system back press keeps its
        // current value.
        super.onBackPressed();
    }

    /**
     * This and the static helpers below give HonorReceiver access to the activity's fields and
     * instance methods.
     */
    public static void shareUriToNotepad(TablePreviewActivity activity, Uri uri) {
        activity.shareMultipleUriToNotepad(uri);
    }

    public static boolean isLensHome(TablePreviewActivity activity) {
        return activity.lensHome;
    }

    public static void saveUriToDeviceShare(TablePreviewActivity activity, Uri uri) {
        activity.saveToDeviceShare(uri);
    }

    public static TransformTarget getTargetApp(TablePreviewActivity activity) {
        return activity.targetApp;
    }

    public static Uri getExcelUri(TablePreviewActivity activity) {
        return activity.createExcelUri();
    }

    public static String getNotePadExcelUri(TablePreviewActivity activity) {
        return activity.notePadExcelUri;
    }

    /**
     * Sets the activity's exit type and returns the same value.
     */
    public static OperationType setExitType(TablePreviewActivity activity, OperationType operationType) {
        activity.exitType = operationType;
        return operationType;
    }

    /**
     * Static access to the shared log tag.
     */
    public static String getLogTag() {
        return logTag;
    }
}
