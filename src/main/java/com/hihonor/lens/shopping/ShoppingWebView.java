/*
 * Hosts a shopping web page inside a WebView and connects it to the native app in both directions.
 * loadShoppingEntity stores the entity and loads the product URL with its token and device id.
 * Page scripts call the inner JsBridge, which serves the entity's image data and the user agent,
 * opens product links, reacts to errors and forwards tracking events to ReportUtils. Status
 * changes go to the context when it is a TellaRen and to the panel set with setILensPanelView, so
 * the panel and fragment should be set before the page starts calling the bridge.
 */
package com.hihonor.lens.shopping;

import operation.OperationType;

import app.lens.tracking.ReportUtils;

import app.tellaren.TellaRen;

import apps.PackageUtils;

import keyguard.KeyguardUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.home.R;
import com.hihonor.lens.shopping.jsbridge.ErrorParams;
import com.hihonor.lens.shopping.jsbridge.JsCallback;
import com.hihonor.lens.shopping.jsbridge.JsMsgBuilder;
import com.hihonor.lens.shopping.jsbridge.JsParams;
import com.hihonor.lens.shopping.jsbridge.TmallJsUtil;
import com.hihonor.lens.shopping.jsbridge.UserTrackParams;
import com.hihonor.lens.shopping.jsbridge.UtData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import logging.LensLogger;

public class ShoppingWebView extends WebView {
    private static final String TAG = "HonorWebview";

    /**
     * Set by loadShoppingEntity and read by the bridge for image data and the refresh token, so it
     * stays null until a page has been loaded.
     */
    private ShoppingEntity entity;
    /**
     * Gets status, loading and close calls alongside the context; when both are present, both
     * receive each call.
     */
    private TellaRen lensPanelView;
    private Fragment fragment;
    /**
     * Filter name currently chosen on the page: it starts as "all", is replaced on a filter click
     * and is passed to app launches and download reports.
     */
    private String domainType = "all";

    /**
     * Set by the dialog's positive button so the dismiss handler can tell a confirmation from a
     * cancel; every dismiss resets it.
     */
    private boolean tmallConfirmed;
    /**
     * Captured in initSettings before any other setting is changed, so it holds the WebView's
     * default user agent.
     */
    private String userAgent;
    /**
     * Location strings from item exposure events; the set drops repeats, and callers empty it
     * through clearProductLocations.
     */
    private HashSet productLocations = new HashSet<String>();

    public ShoppingWebView(@NonNull Context context) {
        this(context, null);
    }

    public ShoppingWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each of the shorter constructors chains here, so settings and the bridge are installed once,
     * whichever way the view is created.
     */
    public ShoppingWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSettings();
    }

    /**
     * Bridge calls arrive off the main thread, so each target's update is posted to this view's
     * queue instead of being run directly.
     */
    private void showNetError(int errCode) {
        if (getContext() != null && getContext() instanceof TellaRen) {
            post(() -> showNetErrorInActivity(errCode));
        }
        if (lensPanelView != null) {
            post(() -> showNetErrorOnPanel(errCode));
        }
    }

    private void showNetErrorOnPanel(int errCode) {
        // Loading empty HTML blanks the page before the panel shows the status for the error code.
        loadData("", "text/html", "utf-8");
        LensLogger.d(TAG, "showNetError");
        lensPanelView.showStatus(errCode);
    }

    private void showNetErrorInActivity(int errCode) {
        loadData("", "text/html", "utf-8");
        LensLogger.d(TAG, "showNetError");
        ((TellaRen) getContext()).showStatus(errCode);
    }

    /**
     * Uses the same two targets as showNetError, each cleared through a posted call.
     */
    private void hideLoading() {
        if (getContext() != null && getContext() instanceof TellaRen) {
            post(() -> hideLoadingInActivity());
        }
        if (lensPanelView != null) {
            post(() -> hideLoadingOnPanel());
        }
    }

    private void hideLoadingInActivity() {
        LensLogger.d(TAG, "hideLoading");
        ((TellaRen) getContext()).clearResult();
    }

    private void hideLoadingOnPanel() {
        LensLogger.d(TAG, "hideLoading");
        lensPanelView.clearResult();
    }


    /**
     * True when the last overscroll reached a vertical limit; each ACTION_DOWN resets it, so it
     * describes only the current gesture.
     */
    private boolean mIsOverScrolled = false;

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is true when the scroll stopped at the top or bottom edge of the content.
        mIsOverScrolled = clampedY;

    }

    // Keeps the enclosing container from stealing vertical drags until the page has reached its edge
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // One finger: DOWN keeps the grandparent from intercepting, MOVE lets it intercept only
        // once the page hit its vertical edge, UP or CANCEL releases it. With more fingers the
        // grandparent is always blocked. The view must sit at least two levels below a parent
        // chain for these calls.
        if (ev.getPointerCount() == 1) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    mIsOverScrolled = false;

                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:

                    // For example, dragging down while already at the top reports clampedY true,
                    // so the next MOVE passes false and the container may take over the drag.
                    getParent().getParent().requestDisallowInterceptTouchEvent(!mIsOverScrolled);
                    break;
                default:


                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

        } else {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }


    /**
     * A null entity is stored but loads nothing, so the bridge then returns an empty image and
     * size "0,0".
     */
    public void loadShoppingEntity(ShoppingEntity entity) {
        this.entity = entity;
        if (entity != null) {
            String token = null;
            try {
                // Percent-encodes the token for the query string, e.g. "a+b/c" becomes
                // "a%2Bb%2Fc"; if encoding fails the token stays null and is appended as the text
                // "null".
                token = URLEncoder.encode(entity.getToken(), "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                LensLogger.e(TAG, "token encode failed.");
            }

            String deviceId = entity.getDeviceId();

            String url = getContext().getResources().getString(R.string.shopping_tmall_test_url);
            url = getContext().getResources().getString(R.string.shopping_tmall_product_url);

            // Query order is from, token, deviceId; only the token is encoded.
            loadUrl(url + "?from=honor&token=" + token + "&deviceId=" + deviceId);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        // Read before any setting changes, so getUserAgentString on the bridge reports the
        // unmodified default.
        userAgent = getSettings().getUserAgentString();
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        // Exposes a JsBridge instance to page scripts under the same string as TAG; JavaScript
        // must be enabled first for the page to reach it.
        addJavascriptInterface(new JsBridge(), "HonorWebview");
        // Every load goes to the network, so each page load uses the token just supplied.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        // Fixing text zoom at 100 keeps page text at its own size whatever the system font scale
        // is.
        getSettings().setTextZoom(100);


        // The load and error callbacks here only log; page load failures do not reach
        // showNetError, which only bridge errors trigger.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LensLogger.d(TAG, "loading is finish , title:" + webView.getTitle());
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LensLogger.d(TAG, "web loading...");
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LensLogger.d(TAG, "onReceivedError: " + "errorCode : " + error.getErrorCode() + " description : " + error.getDescription());

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LensLogger.d(TAG, "onReceivedError: " + "errorCode : " + errorCode + " description : " + description + " failingUrl : " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LensLogger.d(TAG, "onReceivedHttpError:" + new Gson().toJson(errorResponse));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base class's default handling cancels the request, so a page with a
                // certificate error does not load.
                super.onReceivedSslError(view, handler, error);
                LensLogger.d(TAG, "onReceivedSslError:" + error);
            }

            // Empty or non-"http" URLs (which also covers "https") return false and are left to
            // the WebView; http URLs outside the allowed domain return true and are dropped;
            // allowed ones are loaded in this view and reported as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String uri = request.getUrl().toString();
                LensLogger.d(TAG, "shouldOverrideUrlLoading::" + uri);
                if (TextUtils.isEmpty(uri) || !uri.startsWith("http")) {
                    LensLogger.d(TAG, "disable url::" + uri);
                    return false;
                }
                if (!TmallJsUtil.checkTmallDomain(request.getUrl())) {
                    LensLogger.d(TAG, "disable url::" + uri);
                    return true;
                }
                view.loadUrl(uri);
                return true;
            }
        });
    }


    /**
     * Calls the page's receiveMessageFromNative through a javascript: URL, e.g. it's becomes
     * 'it\'s'; loadUrl must run on the main thread, which is why the bridge posts this call.
     */
    private void sendMessageToWeb(String msg) {
        // Escape the message so it stays inside the single-quoted JS string literal
        String escaped = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        loadUrl("javascript:receiveMessageFromNative('" + escaped + "')");
    }

    /**
     * Returns the filter name from the most recent filter click, or "all".
     */
    public String getDoMainType() {
        return domainType;
    }

    /**
     * Hands out the live set, so callers see locations added later and clearing it affects this
     * view.
     */
    public HashSet getProductLocationSet() {
        return productLocations;
    }

    public void clearProductLocations() {
        productLocations.clear();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setILensPanelView(TellaRen iLensPanel) {
        this.lensPanelView = iLensPanel;
    }

    /**
     * Each method answers the page with a string built by JsCallback from the method name,
     * optional data and a success or fail marker; the calls run on the WebView's bridge thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public String getImageBase64() {
            // Starting from empty values means a missing entity yields empty image data and a size
            // of "0,0" instead of a failure.
            String imgData = "";
            int h = 0;
            int w = 0;
            if (entity != null) {
                imgData += entity.getImgBase64();
            }
            if (entity != null) {
                w = entity.getImgW();
            }
            if (entity != null) {
                h = entity.getImgH();
            }
            return new JsCallback("getImageBase64")
                    .putData("imgData", imgData)
                    .putData("imgSize", w + "," + h)
                    .success();
        }


        @JavascriptInterface
        public String getUserAgentString() {

            // An empty user agent is reported as a failure instead of returning an empty value.
            if (TextUtils.isEmpty(userAgent)) {
                return new JsCallback("getUserAgentString").fail();

            } else {
                return new JsCallback("getUserAgentString").putData("userAgent", userAgent).success();

            }
        }

        @JavascriptInterface
        public String closeWebview() {
            // Both targets are told the page closed, and the page always receives success.
            if (getContext() instanceof TellaRen) {
                TellaRen tellaRen = (TellaRen) getContext();
                tellaRen.showRecognitionResult(OperationType.CLOSE_FROM_JSBRIDGE);
            }
            if (lensPanelView != null) {
                lensPanelView.showRecognitionResult(OperationType.CLOSE_FROM_JSBRIDGE);
            }
            return new JsCallback("closeWebview").success();
        }

        @JavascriptInterface
        public String openPage(String msg) {
            JsParams params = new JsParams("openPage", msg);
            String url = params.getSimpleData("url", "");
            // The URL must be non-empty, match the platform's web URL pattern and pass the domain
            // check; anything else is refused before any app or dialog is involved.
            if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches() || !TmallJsUtil.checkTmallDomain(Uri.parse(url))) {
                return new JsCallback("openPage").putData("msg", "Invalid URL.").fail();
            }

            // Opening is handed to KeyguardUtils.runAfterUnlock and success is returned at once,
            // so the reply means the URL was accepted, not that anything opened.
            KeyguardUtils.runAfterUnlock(getContext(), () -> {
                openShoppingUrl(url);
            });
            return new JsCallback("openPage").success();
        }


        @JavascriptInterface
        public String notifyMessageToNative(String msg) {
            LensLogger.d(TAG, "notifyMessageToNative:" + msg);
            // Loading is cleared for every message, before the type is read, so even unsupported
            // types stop the loading state.
            hideLoading();
            JsParams params = new JsParams("notifyMessageToNative", msg);
            String type = params.getType();

            // Error codes arrive as strings; two show toasts with different texts, one repeats the
            // second toast, and the 8502 or 8503 pair triggers a token refresh.
            if (TextUtils.equals(type, "error")) {

                ErrorParams errorParams = params.getData(ErrorParams.class);
                String msgCode = errorParams.getMsgCode();

                if (TextUtils.equals(msgCode, "8500")) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.network_error_or_not_result), Toast.LENGTH_LONG).show();
                } else if (TextUtils.equals(msgCode, "8501")) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_obj_in_pic_try_agin), Toast.LENGTH_LONG).show();
                } else if (TextUtils.equals(msgCode, "8503")
                        || TextUtils.equals(msgCode, "8502")) {

                    // Builds a refreshToken message from the page's msgInfo plus the current
                    // entity token, so an entity must be loaded when this code arrives.
                    JsMsgBuilder builder = new JsMsgBuilder(errorParams.getMsgInfo());
                    builder.putData("token", entity.getToken());
                    String refreshTokenRes = builder.build("refreshToken");

                    // The reply to the page is posted before showNetError posts its own work, and
                    // both run in that order on the main thread.
                    sendMessageToJs(refreshTokenRes);
                    showNetError(-5);
                } else if (TextUtils.equals(msgCode, "8600")) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_obj_in_pic_try_agin), Toast.LENGTH_LONG).show();
                } else {
                    LensLogger.d(TAG, "notifyMessageToNative:" + "MsgCode " + msgCode + " not support.");
                }

            } else if (TextUtils.equals(type, "userTrack")) {
                String data = params.getSimpleData("data", "");
                LensLogger.d(TAG, "data:" + data + " result:" + data.contains("domainType\":["));

                // A data payload holding a domainType array is treated as filter exposure with a
                // fixed list; without a fragment, such a payload falls through to normal
                // user-track parsing.
                if (data.contains("domainType\":[") && fragment != null) {
                    ReportUtils.reportShoppingFilterExposure(fragment, "[all,tmall,taobao]");
                } else {
                    UserTrackParams trackParams = params.getData(UserTrackParams.class);
                    handleUserTrackMessage(trackParams);
                }
            } else {
                String tip = "notifyMessageToNative:" + "type " + type + " not support.";
                LensLogger.d(TAG, tip);
                // Unknown types are logged and returned to the page as a failure carrying the same
                // text.
                return new JsCallback("notifyMessageToNative").putData("msg", tip).fail();
            }
            return new JsCallback("notifyMessageToNative").success();
        }

        @JavascriptInterface
        public String showToast(String msg) {
            JsParams params = new JsParams("openPage", msg);
            String type = params.getType();
            // Only the "guideDownloadTmall" type shows a toast; every other type fails with its
            // name in the message.
            if (TextUtils.equals("guideDownloadTmall", type)) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.pls_install_tmall), Toast.LENGTH_LONG).show();
                return new JsCallback("showToast").success();
            }
            return new JsCallback("showToast").putData("msg", "toast " + type + " not support.").fail();
        }

        private void sendMessageToJs(String msg) {
            // Posted because loadUrl in sendMessageToWeb must run on the main thread, not the
            // bridge thread.
            post(() -> {
                sendMessageToWeb(msg);
            });
        }

        private void openShoppingUrl(String url) {

            // The first installed package wins; when neither is enabled, the download dialog is
            // offered instead.
            if (PackageUtils.componentNameEnabled(getContext(), "com.tmall.wireless")) {
                TmallJsUtil.openTmallUrl(getContext(), url, domainType);
            } else if (PackageUtils.componentNameEnabled(getContext(), "com.taobao.taobao")) {
                TmallJsUtil.openTaobaoUrl(getContext(), url, domainType);
            } else {
                showTmallDownloadDialog(getContext(), url);
            }
        }

        /**
         * pageView reports list exposure when a fragment is set; itemList EXP collects the
         * location and CLK reports the click; filter CLK updates domainType before reporting it,
         * while filter EXP is ignored. The click reports cast the context to Activity.
         */
        private void handleUserTrackMessage(UserTrackParams params) {

            if (params != null) {
                if (TextUtils.equals(params.getUtBlock(), "pageView") && fragment != null) {
                    ReportUtils.reportProductListExposure(fragment, "t_mall");
                } else if (TextUtils.equals(params.getUtBlock(), "itemList")) {

                    if (TextUtils.equals(params.getUtType(), "EXP")) {

                        LensLogger.d(TAG, "location:" + params.getUtData().getLocation());
                        productLocations.add(params.getUtData().getLocation());

                    } else if (TextUtils.equals(params.getUtType(), "CLK")) {
                        UtData data = params.getUtData();
                        ReportUtils.reportProductCardClick((Activity) getContext(), "t_mall", domainTypeName(data.getDomainType()), data.getLocation());
                    }
                } else if (TextUtils.equals(params.getUtBlock(), "filter")) {
                    if (!TextUtils.equals(params.getUtType(), "EXP")) {
                        if (TextUtils.equals(params.getUtType(), "CLK")) {
                            // Storing the new name first means the report and later app launches
                            // and download reports all use the filter just chosen.
                            domainType = domainTypeName(params.getUtData().getDomainType());
                            ReportUtils.reportFilterClick((Activity) getContext(), "t_mall", domainType);
                        }
                    }
                }
            }

        }

        /**
         * Maps the page's numeric filter to the name used in reports: 0 gives "all", and any value
         * outside 0 to 2, e.g. 5, gives an empty string.
         */
        private String domainTypeName(int domainType) {
            switch (domainType) {
                case 0:
                    return "all";
                case 1:
                    return "tmall";
                case 2:
                    return "taobao";
                default:
                    return "";

            }
        }

        private void showTmallDownloadDialog(Context context, String url) {
            // Nothing is shown unless the context is a FragmentActivity, and the tag lookup stops
            // repeated taps from stacking a second dialog.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager manager = activity.getSupportFragmentManager();

                if (manager.findFragmentByTag("TmallDownloadDialog") == null) {
                    String title = context.getString(R.string.tmall_download_title);
                    String content = context.getString(R.string.tmall_download_tips);
                    String leftBtn = context.getString(R.string.tmall_download_agree);
                    String rightBtn = context.getString(R.string.tmall_download_cancel);

                    NoticeRotateDialogFragment dialog = NoticeRotateDialogFragment.newInstance(
                            title, content, leftBtn, rightBtn, false, false);

                    // The dismiss listener handles both buttons, while the positive listener runs
                    // only on confirmation and sets the flag the dismiss handler reads.
                    dialog.setOnDismissListener(dismissedDialog -> onDownloadDialogDismissed(dismissedDialog));
                    dialog.setOnPositiveOnclickListener((clickedDialog, which) -> onDownloadConfirmed(context, url, clickedDialog, which));

                    dialog.show(manager, "TmallDownloadDialog");

                }
            }

        }

        private void onDownloadDialogDismissed(DialogInterface dialog) {
            //If not download tmall, the user clicks cancel in download tmall dialog
            // send CANCEL download event
            if (!tmallConfirmed) {
                // With the flag unset, this dismissal was not a confirmation, so it is reported as
                // a cancel with the current filter.
                ReportUtils.reportAppStoreDownload((Activity) getContext(),
                        OperationType.CANCEL, "com.tmall.wireless",
                        "t_mall", domainType, "");
            }

            // Reset so the next dialog starts unconfirmed.
            tmallConfirmed = false;
        }

        //clicks confirm in download tmall dialog
        private void onDownloadConfirmed(Context context, String url, DialogInterface dialog, int which) {
            // Opens the app store for the URL, then sets the flag so a later dismiss skips the
            // cancel report, and records the confirmation with the current filter.
            TmallJsUtil.openMarketForTmall(context, url);

            tmallConfirmed = true;
            ReportUtils.reportAppStoreDownload((Activity) getContext(),
                    OperationType.CONFIRM, "com.tmall.wireless",
                    "t_mall", domainType, "");
        }



    }


}
