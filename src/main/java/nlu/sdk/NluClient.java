/*
 * Client facade that sends natural language requests to a remote NLU service as named commands.
 * initialize stores the connection callback, marks the client bound and registers it with the
 * NluServiceManager singleton, which binds the service and later reports the outcome through that
 * callback. Once connected, each analysis method passes a fixed command name and the caller's text
 * to executeService, which returns the service's string reply. Every failure path returns an empty
 * string. release unregisters the client and clears the callback, so later calls fail the
 * readiness check.
 */
package nlu.sdk;

import recognition.callback.RecognizerListener;
import recognition.callback.RemoteListenerAdapter;
import service.NluService;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 封装的自然语言理解算能对外提供的类。用户可通过此类实现语言理解算能对外开放的基础功能及大模型能力
 *
 */

public class NluClient {
    /**
     * Prefix passed to every NluLogger call, so this class's messages read "HY: ..." under the
     * logger's shared Android tag.
     */
    public static final String TAG = "HY";
    /**
     * Set by initialize and cleared by release; release and releaseResources treat null as already
     * destroyed, and the manager reads it through getCallback to report connection state.
     */
    public ServiceConnectCallback callback;
    /**
     * True from initialize until release; isServiceReady also needs the manager to be connected,
     * because one manager connection is shared by all clients.
     */
    public boolean isBind;
    /**
     * 初始化助手服务
     * @return 服务返回结果
     */
    public String init() {
        // Sends a fixed non-empty argument, because executeService returns "" without calling the
        // service when the argument is empty.
        return executeService("INIT_ASSISTANT", "init", null);
    }
    /**
     * Common path for every command: checks readiness and a non-empty argument, then calls the
     * remote execute with the command, argument, caller package, metadata and listener adapter.
     * Not ready, empty input, missing service and RemoteException all give "", the same as an
     * empty reply.
     */
    public final String executeService(String methodName, String args, RecognizerListener listener) {
        NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", methodName));

        if (!isServiceReady()) {
            NluLogger.logError(TAG, "client is not init or service is unbind");
            return "";
        }
        // Null or empty input stops here, e.g. analyzeAssistant("") returns "" with no remote
        // call.
        if (TextUtils.isEmpty(args)) {
            return "";
        }
        String res = "";
        // The adapter is built even for a null listener; among the methods here only
        // analyzeAssistantAsync passes a non-null one.
        RemoteListenerAdapter remoteListenerAdapter = new RemoteListenerAdapter(listener);
        Map<String, Object> metaMap = new HashMap<>();
        // Metadata sent with every call so the service learns the SDK version.
        metaMap.put("nlu-sdk-version", "1.1.8");
        try {
            // Falls back to "UNKNOW_PKG" when the manager has no application context yet.
            String theClientName = NluServiceManager.getInstance().getCallerPackage();
            NluService nluservice =
                NluServiceManager.getInstance().getNluService();
            // disconnect sets the manager's service to null, so it can be null here even after the
            // readiness check passed.
            if (nluservice == null) {
                NluLogger.logError(TAG, "INLUService is null");
                return res;
            }
            res = nluservice.execute(methodName, args, theClientName, metaMap, remoteListenerAdapter);
            NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", methodName));
        } catch (RemoteException e) {
            NluLogger.logError(TAG, "executeNluService error: " + e);
        }
        return res;
    }

    /**
     * 预启动本地能力服务
     */
    public void preStartService(String prepareType) {
        NluLogger.logDebug(TAG, "start preStartService");
        // The reply is discarded; an empty prepareType means no remote call is made.
        executeService("INIT_SOURCE", prepareType, null);
    }

    /**
     * 初始化NluClient
     *
     * @param context 应用上下文
     * @param callback 回调函数
     */
    public boolean initialize(Context context, ServiceConnectCallback callback) {
        NluLogger.logInfo(TAG, "init nlu analyzer sdk");
        // Both are required because the manager reports the connection result only through the
        // callback.
        if (context == null || callback == null) {
            NluLogger.logError(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // Set before connect, because connect calls the callback synchronously when the process is
        // already connected.
        this.callback = callback;
        isBind = true;
        // True means registered on an existing or pending connection or a bind was started; the
        // real outcome arrives later through the callback.
        return NluServiceManager.getInstance().connect(this, context);
    }

    /**
     * 根据输入文本信息返回端侧nlu信息
     *
     * @param origText 输入文本
     * @return 端侧nlu信息
     */
    public String analyzeGalleryIntention(String origText) {
        NluLogger.logDebug(TAG, "analyzeGalleryIntention start.");

        return executeService("ANALYZE_GALLERY", origText, null);
    }

    /**
     * 根据输入文本信息返回端侧nlu信息
     *
     * @param origText 输入文本
     * @return 端侧nlu信息
     */
    public String analyzeAssistant(String origText) {
        return executeService("ANALYZE_ASSISTANT", origText, null);
    }

    /**
     * 判断NluClient是否成功绑定
     *
     * @return nluclient是否成功绑定
     */
    public boolean isServiceReady() {
        // Needs both the local flag and the shared connection, so a released client stays not
        // ready even while other clients keep the service connected.
        return isBind && NluServiceManager.getInstance().isConnected();
    }

    /**
     * 释放模型资源。
     */
    public void release() {
        // A null callback means release already ran or initialize never got this far, so a second
        // call only warns.
        if (callback == null) {
            NluLogger.logWarn(TAG, "nlu service is already destroyed.");
            return;
        }
        NluLogger.logInfo(TAG, "start releaseModelResources");
        // The manager unbinds the service only when this was its last registered client.
        NluServiceManager.getInstance().disconnect(this);
        isBind = false;
        callback = null;
    }

    /**
     * 联系人分词结果
     * @param origText 输入文本
     *
     * @return 联系人分词结果
     */
    public String participleContact(String origText) {
        return executeService("PARTICIPLE_CONTACT", origText, null);
    }

    /**
     * 带回调获取nlu信息。
     * @param origText 输入文本
     * @param listener 结果回调
     */
    public String analyzeAssistantAsync(String origText, RecognizerListener listener) {
        // Same command as analyzeAssistant, but the listener goes to the service through the
        // adapter; the return value is still the direct reply.
        return executeService("ANALYZE_ASSISTANT", origText, listener);
    }

    /**
     * 关闭大模型连接资源
     */
    public String stopBigModel() {
        return executeService("STOP_BIG_MODEL", "stop", null);
    }

    /**
     * 释放资源。
     */
    public void releaseResources(String initInfo) {
        // Unlike release, this keeps the client bound and registered and only sends the DESTROY
        // command.
        if (callback == null) {
            NluLogger.logWarn(TAG, "nlu service is already destroyed.");
            return;
        }
        NluLogger.logInfo(TAG, "start releaseResources");
        executeService("DESTROY", initInfo, null);
    }

    /**
     * 时间推理能力
     */
    public String timeInferring(String input) {
        NluLogger.logInfo(TAG, "timeInferring start:");
        if (!isServiceReady()) {
            NluLogger.logError(TAG, "client is not init or service is unbind");
            return "";
        }
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String result = executeService("TIME_INFERRING", input, null);
        // The full result is logged only when debug logging is on.
        NluLogger.logDebug(TAG, "timeInferring result: " + result);
        return result;
    }

    /**
     * 获取对应的回调函数
     *
     * @return 对应的回调函数
     */
    public ServiceConnectCallback getCallback() {
        return callback;
    }

    /**
     * 中文归一化
     *
     * @param origText 输入文本
     * @return 归一化结果
     */
    public String normalizeChinese(String origText) {
        NluLogger.logInfo(TAG, "start normalizeChinese.");
        return executeService("GET_NORMALIZECHINESE", origText, null);
    }

    /**
     * 理解入口
     *
     * @param origText 输入文本
     * @return 对话理解结果
     */
    public String analyzeDialog(String origText) {
        NluLogger.logDebug(TAG, "start analyzeDialog.");
        return executeService("ANALYZE_DIALOG", origText, null);
    }

    /**
     * 原句增强提升文本理解能力：词成分&实体
     * @param initStr 输入文本
     *
     * @return 原句增强提升文本理解能力：词成分&实体等理解结果
     */
    public String getNormalizedExtendEntity(String initStr) {
        NluLogger.logInfo(TAG, "getNormalizedExtendEntity start:");
        if (!isServiceReady()) {
            NluLogger.logError(TAG, "client is not init or service is unbind");
            return "";
        }
        if (TextUtils.isEmpty(initStr)) {
            return "";
        }
        String result = executeService("GET_NORMALIZED_EXTEND_ENTITY", initStr, null);
        NluLogger.logInfo(TAG, "getNormalizedExtendEntity result: " + result);
        return result;
    }

    /**
     * 获取文本顺滑结果
     * @param initStr 输入文本
     *
     * @return 对应的文本顺滑结果
     */
    public String getSmoothText(String initStr) {
        NluLogger.logInfo(TAG, "getSmoothText start:");
        if (!isServiceReady()) {
            NluLogger.logError(TAG, "client is not init or service is unbind");
            return "";
        }
        if (TextUtils.isEmpty(initStr)) {
            return "";
        }
        String result = executeService("GET_SMOOTH_TEXT", initStr, null);

        // 仅用于日志输出的脱敏副本
        try {
            // Builds a log-only copy: smoothResult is masked, e.g. "hello" becomes "h****", while
            // the returned result is unchanged.
            JsonObject res = JsonParser.parseString(result).getAsJsonObject();
            String smoothResult = res.get("smoothResult").getAsString();
            res.addProperty("smoothResult", NluLogger.maskString(TAG, smoothResult));

            NluLogger.logDebug(TAG, "getSmoothText result: " + res);
        } catch (RuntimeException e) {
            NluLogger.logError(TAG, "getSmoothText result could not be parsed for logging");
        }
        return result;
    }
}
