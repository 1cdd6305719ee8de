/*
 * Exposes a single process-wide entry point for authenticating and sending authenticated requests
 * by one of two schemes, AK/SK or PKI. init must succeed first: it stores the application context,
 * resolves the gateway and builds the four helper objects that later calls dispatch to. The sync
 * methods run on the caller's thread, while the async ones run the same work on a shared thread
 * pool and hand the result to a callback. Before dispatching on the auth type, each auth or
 * request path checks that init has completed, that the network is connected and that the type is
 * non-null, and reports failures as result codes rather than exceptions.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.access.aksk.AccessByAkSkService;
import com.hihonor.intellianalytics.unifiedaccess.access.pki.AccessByPkiService;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.auth.aksk.AuthByAkSk;
import com.hihonor.intellianalytics.unifiedaccess.auth.pki.AuthByPki;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;

public class IntelligentAccessService {
    public static final int HY = 0;

    private static final String TAG = "IntelligentAccessService";

    /**
     * Guards initMain so that concurrent first calls to init build the helpers only once.
     */
    private final Object initLock = new Object();
    /**
     * Read without the lock by init, auth and isErrorParam. Because it is volatile and written
     * after initMain returns, a thread that sees true also sees the helper fields initMain
     * assigned.
     */
    private volatile boolean isInit;
    private AuthByAkSk authByAkSk;
    private AuthByPki authByPki;
    private AccessByAkSkService accessByAkSkService;
    private AccessByPkiService accessByPkiService;
    /**
     * Gateway name from convertRequestGateWay; it stays empty until init succeeds, so
     * getDefaultGateWay returns "" before then.
     */
    private String initRequestGateWay = "";

    /**
     * Default auth-version flag copied from the configuration at init and used by the overloads
     * that take no explicit flag.
     */
    private boolean isAuthV2 = false;

    /**
     * 单例模式，保证IntelligentAccessService全局访问点唯一
     */
    public static class IntelligentAccessServiceHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call; the JVM runs class initialisation once and thread-safely.
         */
        private static IntelligentAccessService instance = new IntelligentAccessService();

        private IntelligentAccessServiceHolder() {
        }
    }

    private IntelligentAccessService() {
    }

    public static IntelligentAccessService getInstance() {
        return IntelligentAccessServiceHolder.instance;
    }

    /**
     * 初始化认证服务
     *
     * @param intelligentAccessConf 认证服务参数
     */
    public void init(IntelligentAccessConf intelligentAccessConf) {
        // A rejected configuration is only logged and leaves isInit false, so a later call with a
        // valid configuration can still initialise.
        if (intelligentAccessConf == null || intelligentAccessConf.getContext() == null) {
            RunLog.e(TAG, "init conf or conf.context is null");
            return;
        }
        RunLog.i(TAG, "init method call : " + isInit);
        // Once initialised, later calls return here and their configuration is ignored, so the
        // first accepted configuration stays in effect.
        if (isInit) {
            return;
        }
        synchronized (initLock) {
            // Checked again under the lock because another thread may have finished initMain while
            // this one was waiting.
            if (!isInit) {
                initMain(intelligentAccessConf);
                // Set only after initMain returns, so if initMain throws, isInit stays false and
                // init can be retried.
                isInit = true;
            }
        }
    }

    private void initMain(IntelligentAccessConf intelligentAccessConf) {
        RunLog.i(TAG, "init main context is " + intelligentAccessConf.getContext());
        // Must come before any auth or request, because their network checks read the context back
        // through EnvironmentUtil.getAppContext.
        EnvironmentUtil.setAppContext(intelligentAccessConf.getContext());
        // The URL manager receives the raw integer, while the PKI authenticator below receives the
        // converted gateway name.
        AccessUrlManager.getInstance().setRequestGateWay(intelligentAccessConf.getRequestGateWay());
        initRequestGateWay = convertRequestGateWay(intelligentAccessConf.getRequestGateWay());
        RunLog.i(TAG, "initRequestGateWay : " + initRequestGateWay);
        isAuthV2 = intelligentAccessConf.getIsAuthV2();
        // AK/SK authentication receives the whole configuration, which carries the keys; PKI
        // authentication receives only the gateway name and the flag.
        authByAkSk = new AuthByAkSk(intelligentAccessConf);
        accessByAkSkService = new AccessByAkSkService();
        authByPki = new AuthByPki(initRequestGateWay, isAuthV2);
        accessByPkiService = new AccessByPkiService();
    }

    /**
     * 认证
     *
     * @param authType 认证方式
     * @return 鉴权信息
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType) {
        // Always uses the gateway and auth-version flag fixed at init.
        return auth(authType, initRequestGateWay, isAuthV2);
    }

    /**
     * 认证
     *
     * @param authType      认证方式
     * @param requestString 路由地址
     * @return 鉴权信息
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String requestString) {
        // TextUtils.isEmpty is also true for null, so both null and "" fall back to the init
        // gateway; any other string is passed through as the route.
        if (requestString == null || TextUtils.isEmpty(requestString)) {
            return auth(authType, initRequestGateWay, isAuthV2);
        } else {
            return auth(authType, requestString, isAuthV2);
        }
    }

    /**
     * 认证
     *
     * @param authType      认证方式
     * @param requestString 路由地址
     * @return 鉴权信息
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String requestString, boolean isAuth) {
        // The caller's isAuth replaces the stored isAuthV2 for this call only; the route falls
        // back to the init gateway exactly as in the two-argument overload.
        if (requestString == null || TextUtils.isEmpty(requestString)) {
            return auth(authType, initRequestGateWay, isAuth);
        } else {
            return auth(authType, requestString, isAuth);
        }
    }

    /**
     * 认证
     *
     * @param authType            认证方式
     * @param intelliAccessAuthCallback 能力开放认证回调
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback intelliAccessAuthCallback) {
        // Checked before scheduling; with no callback there would be nowhere to deliver the
        // result, so nothing is queued and only a log line is written.
        if (intelliAccessAuthCallback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // The callback runs on a pool thread, not the caller's, and receives the same result the
        // sync overload would return.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> intelliAccessAuthCallback.onResult(auth(authType, initRequestGateWay, isAuthV2)));
    }

    /**
     * 认证
     *
     * @param authType      认证方式
     * @param intelliAccessAuthCallback 能力开放认证回调
     * @param requestString 路由地址
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback intelliAccessAuthCallback, String requestString) {
        if (intelliAccessAuthCallback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // Unlike the sync overloads, a null or empty requestString is passed to auth unchanged,
        // with no fallback to the init gateway.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> intelliAccessAuthCallback.onResult(auth(authType, requestString, isAuthV2)));
    }

    /**
     * 认证
     *
     * @param authType      认证方式
     * @param intelliAccessAuthCallback 能力开放认证回调
     * @param requestString 路由地址
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback intelliAccessAuthCallback, String requestString, boolean isAuth) {
        if (intelliAccessAuthCallback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // Both the route and the auth-version flag come from the caller; the route is passed
        // through as given, with no fallback.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> intelliAccessAuthCallback.onResult(auth(authType, requestString, isAuth)));
    }

    /**
     * Checks run in a fixed order, so a call before init reports HAS_NOT_INIT even when the
     * network is down, and a missing network is reported before a null type.
     */
    private IntelligentAccessAuthResp auth(IntelligentAccessAuthType authType, String requestString, boolean isAuth) {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            return new IntelligentAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        }
        if (authType == null) {
            RunLog.e(TAG, "auth: auth type is null");
            return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        // Only AK_SK and PKI have authenticators; any other constant reports
        // UN_MATCHING_AUTH_TYPE.
        switch (authType) {
            case AK_SK:
                return authByAkSk.auth(requestString, isAuth);
            case PKI:
                return authByPki.auth(requestString, isAuth);
            default:
                return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 请求认证后资源
     *
     * @param intelliAccessRequest 能力开放请求参数
     * @return 请求response
     */
    public IntelligentAccessResponse requestSync(IntelligentAccessContext intelliAccessRequest, String requestString) {
        // The route is passed as given to the chosen access service; no fallback to the init
        // gateway is applied here.
        return request(intelliAccessRequest, requestString);
    }


    /**
     * 获取默认路由
     *
     * @return 返回默认路由
     */
    public String getDefaultGateWay() {
        return initRequestGateWay;
    }

    /**
     * 请求认证后资源
     *
     * @param intelliAccessRequest  能力开放请求参数
     * @param intelliAccessCallback 能力开放请求回调
     * @param requestString         路由地址
     */
    public void requestAsync(IntelligentAccessContext intelliAccessRequest, String requestString, IntelliAccessCallback intelliAccessCallback) {
        if (intelliAccessCallback == null) {
            RunLog.e(TAG, "requestAsync callback is null");
            return;
        }
        // As with authAsync, the request runs on a pool thread and the callback is invoked there.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(
                () -> intelliAccessCallback.onResult(request(intelliAccessRequest, requestString)));
    }

    /**
     * 上传bytes流文件
     *
     * @param intelliAccessRequest 能力开放请求参数
     * @param intelliAccessByteRequest IntelliAccessByteRequest
     * @return 上传file response
     */
    public IntelligentAccessResponse uploadBytesSync(IntelligentAccessContext intelliAccessRequest, IntelliAccessByteRequest intelliAccessByteRequest) {
        return uploadBytes(intelliAccessRequest, intelliAccessByteRequest);
    }

    /**
     * 上传文件
     *
     * @param intelliAccessRequest 能力开放请求参数
     * @param intelliAccessFileRequest file request
     * @return 上传file response
     */
    public IntelligentAccessResponse uploadFilesSync(IntelligentAccessContext intelliAccessRequest, IntelliAccessFileRequest intelliAccessFileRequest) {
        return uploadFiles(intelliAccessRequest, intelliAccessFileRequest);
    }

    /**
     * The shared checks run first; a non-null result from isErrorParam is the error response
     * returned to the caller.
     */
    private IntelligentAccessResponse request(IntelligentAccessContext accessRequest, String requestString) {
        IntelligentAccessResponse intelligentAccessResponse = isErrorParam(accessRequest.getAuthType());
        if (intelligentAccessResponse != null) {
            return intelligentAccessResponse;
        }
        switch (accessRequest.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.execute(accessRequest, requestString);
            case PKI:
                return accessByPkiService.execute(accessRequest, requestString);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + accessRequest.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private IntelligentAccessResponse uploadBytes(IntelligentAccessContext accessRequest, IntelliAccessByteRequest intelliAccessByteRequest) {
        // Tested before the init and network checks, so a null upload request reports
        // UPLOAD_FILES_EMPTY even before init.
        if (intelliAccessByteRequest == null) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        IntelligentAccessResponse intelligentAccessResponse = isErrorParam(accessRequest.getAuthType());
        if (intelligentAccessResponse != null) {
            return intelligentAccessResponse;
        }
        switch (accessRequest.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.executeUploadBytes(accessRequest, intelliAccessByteRequest);
            case PKI:
                return accessByPkiService.executeUploadBytes(accessRequest, intelliAccessByteRequest);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + accessRequest.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private IntelligentAccessResponse uploadFiles(IntelligentAccessContext accessRequest, IntelliAccessFileRequest intelliAccessFileRequest) {
        // Same order as uploadBytes: a null file request reports UPLOAD_FILES_EMPTY ahead of the
        // init, network and type checks.
        if (intelliAccessFileRequest == null) {
            RunLog.e(TAG, "uploadFiles: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        IntelligentAccessResponse intelligentAccessResponse = isErrorParam(accessRequest.getAuthType());
        if (intelligentAccessResponse != null) {
            return intelligentAccessResponse;
        }
        switch (accessRequest.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.executeUploadFiles(accessRequest, intelliAccessFileRequest);
            case PKI:
                return accessByPkiService.executeUploadFiles(accessRequest, intelliAccessFileRequest);
            default:
                RunLog.e(TAG, "uploadFiles: unsupported auth type: " + accessRequest.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * Returns null when the call may proceed, otherwise the first failing check as a response,
     * using the same order as auth but with AccessCodeDesc codes.
     */
    @Nullable
    private IntelligentAccessResponse isErrorParam(IntelligentAccessAuthType type) {
        if (!isInit) {
            RunLog.e(TAG, "isErrorParam: init failed");
            return new IntelligentAccessResponse(AccessCodeDesc.HAS_NOT_INIT);
        }
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "isErrorParam: network is not connected");
            return new IntelligentAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        }
        if (type == null) {
            RunLog.e(TAG, "isErrorParam: auth type is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        return null;
    }

    /**
     * 网关转换
     *
     * @param requestGateWay 网关参数
     * @return 具体路由地址
     */
    private String convertRequestGateWay(int requestGateWay) {
        // For example, 2 yields "dataPlatformGateway", while 0, 4 or a negative value fall through
        // to "businessGateway".
        if (requestGateWay == 1) {
            return "openAiGateway";
        } else if (requestGateWay == 2) {
            return "dataPlatformGateway";
        } else if (requestGateWay == 3) {
            return "voiceGateway";
        }
        // 默认为业务域
        return "businessGateway";
    }
}
