/*
 * Base class for vision detectors that run a plugin engine either out of process through an AIDL
 * binder or in process through reflection on a class loaded from a split of the engine package.
 * The configuration's process mode decides the path: prepare() takes the binder path for mode 1
 * and reflection for any other value, and caches the engine's ability bundle. Callers check
 * availability, prepare, validate and scale the input, then call getResult, which dispatches by
 * sync/async and by mode. Synchronous calls wait on the Condition from VisionParam until signal()
 * is called with the same lock and condition, or the wait times out. The ability bundle, engine
 * handles, prepared flags and scale factors are per-instance state shared by these methods, and
 * release() clears the prepared state.
 */
package com.hihonor.aipluginengine.vision.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.pdk.pluginservice.PluginInquiryBody;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.internal.VisionManagerPlugin;
import com.hihonor.aipluginengine.vision.visionkit.common.Frame;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionParam;
import com.hihonor.aipluginengine.vision.visionkit.utils.BitmapUtils;
import com.hihonor.aipluginengine.vision.visionkit.utils.Reflect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public abstract class VisionDetectBase {
    /**
     * Returned by checkFrame and checkFrameLP when the frame reports it needs resizing; it is
     * checked before any size limit, so it wins over a too-small bitmap.
     */
    protected static final int AIRESULT_INPUT_RESIZE = 211;

    /**
     * Success code of every input check in this class; callers compare against it rather than 0.
     */
    protected static final int AIRESULT_INPUT_VALID = 210;

    private static final int ARRAY_INDEX_ONE = 1;

    private static final int ARRAY_INDEX_TWO = 2;

    /**
     * Argument keys and the result key exchanged with the resource-check provider in
     * getPluginModelExist.
     */
    private static final String BUNDLE_EXTRA_MODEL_PATH = "bundle_extra_model_path";

    private static final String BUNDLE_EXTRA_PLUGIN_NAME = "bundle_extra_PLUGIN_SPLIT_NAME";

    private static final String BUNDLE_RESULT_IS_MODEL_EXIST = "bundle_result_is_model_exist";

    /**
     * Parsed into the Uri passed to ContentResolver.call to ask whether plugin model files exist.
     */
    private static final String CHECK_PROVIDER_AUTHORITIES =
            "content://com.hihonor.aipluginengine.utils.CheckResourceProvider";

    /**
     * Escaped because String.split takes a regex; a bare "|" would split between every character.
     */
    private static final String ENGINES_SEPARATOR = "\\|";

    private static final String ENGINE_ID_SEPARATOR = ":";

    /**
     * Metadata key whose string lists engines in the "appId:pluginName:engineName|..." form parsed
     * by getPluginEngineInfo.
     */
    private static final String ENGINE_INFO_KEY = "config_engine_info";

    protected static final float INIT_SCALE = 1f;

    protected static final int MAX_DETECT_TIME = 5000;

    private static final String METHOD_CHECK_PATH_EXIST = "checkPathExist";

    private static final int MIN_HEIGHT = 64;

    private static final int MIN_WIDTH = 64;

    /**
     * Exposed only through getPixelLimit, which subclasses may override.
     */
    protected static final int PIXEL_LIMIT = 20000000;

    /**
     * Stored in mPreparedProcessMode when not prepared, so it never equals a real process mode and
     * prepare() cannot take its shortcut.
     */
    private static final int PREPARE_MODE_DEAULT = -1;

    private static final String TAG = "VisionDetectBase";

    /**
     * One static Gson instance shared by every detector through getGson.
     */
    protected static Gson mGson = new Gson();

    /**
     * Ability bundle from the engine, refreshed by each prepare; keys read here are
     * engine_version, fix_height, fix_width, max_height and max_width.
     */
    protected Bundle mAbility;

    protected com.hihonor.aipluginengine.vision.visionkit.common.EngineInfo mEngineInfo = null;

    /**
     * Binder proxy for the out-of-process engine, set by prepareOutMode and used by the out-mode
     * result and release paths.
     */
    protected IAIPluginVisionEngine mEngine;

    protected boolean mIsPrepared;

    /**
     * Mode that prepare last succeeded in; together with mIsPrepared it lets prepare skip work
     * when the mode is unchanged.
     */
    protected int mPreparedProcessMode = PREPARE_MODE_DEAULT;

    /**
     * Handle to the engine class in the remote class loader, set by setReflectValue and used by
     * every in-mode call.
     */
    protected Reflect mReflect;

    /**
     * Scale factors from the last getTargetBitmap call, each 1 when the image was not resized.
     */
    private float mScaleX = INIT_SCALE;

    private float mScaleY = INIT_SCALE;

    /**
     * Returns 601 when the engine has no version name, 0 when no resource path is configured,
     * otherwise the provider's answer (0, 603 or -1).
     */
    private static int checkEngineSupport(Context context, EngineInfo engineInfo, String pluginName) {
        if (TextUtils.isEmpty(engineInfo.getVersionName())) {
            RunLog.w(TAG, "engine information not config");
            return 601;
        }
        String resourcePath = engineInfo.getResourcePath();
        return checkModelPath(context, resourcePath, pluginName);
    }

    /**
     * An empty resource path means there are no model files to check, so support is reported
     * without calling the provider.
     */
    private static int checkModelPath(Context context, String resourcePath, String pluginName) {
        if (TextUtils.isEmpty(resourcePath)) {
            return 0;
        }
        return getPluginModelExist(context, METHOD_CHECK_PATH_EXIST, resourcePath, pluginName);
    }

    /**
     * Only mode 1 is checked: a getAbility round trip proves the cached binder still answers and
     * refreshes mAbility as a side effect; any other mode is accepted as is.
     */
    private boolean confirmPrepareStateWhenMode0ut(int processMode) {
        if (processMode == 1) {
            IAIPluginVisionEngine iAIPluginVisionEngine = mEngine;
            if (iAIPluginVisionEngine == null) {
                return false;
            }
            try {
                mAbility = iAIPluginVisionEngine.getAbility();
            } catch (RemoteException remoteException) {
                RunLog.i(TAG, "confirm prepare statue remoteException");
                return false;
            }
        }
        return true;
    }

    /**
     * Fallback when metadata gives no answer: asks the plugin service whether this API id's plugin
     * is installed. Any non-zero reply or RemoteException maps to 601, and a missing service to
     * 521.
     */
    private int getAvailabilityByAidl() {
        IPluginService pluginService = getPluginService();
        if (pluginService == null) {
            RunLog.e(TAG, "getAvailability, pluginService is null");
            return 521;
        }
        try {
            int result = pluginService.checkPluginInstalled(getPluginRequest());
            if (result == 0) {
                return 0;
            }
        } catch (RemoteException remoteException) {
            RunLog.e(TAG, "checkpluginInstalledRemoteException:" + remoteException.getLocalizedMessage());
        }
        return 601;
    }

    /**
     * Returns the configured engine version name for appId, or empty when the context, metadata or
     * engine entry is missing or the name itself is null.
     */
    private static Optional<String> getEngineInfoByConfig(Context context, int appId) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return Optional.empty();
        }
        Bundle metaData = PluginMetaDataUtil.getMetaData(context);
        if (metaData == null) {
            RunLog.w(TAG, "get engine info meta data is null");
            return Optional.empty();
        }
        String engineNameConfig = getPluginEngineInfo(metaData, appId).second;
        if (TextUtils.isEmpty(engineNameConfig)) {
            RunLog.e(TAG, String.format(Locale.ENGLISH, "plugin engine name info no config the appId: %d", appId));
            return Optional.empty();
        }
        EngineInfo engineInfo = new EngineInfo(metaData, engineNameConfig);
        return Optional.ofNullable(engineInfo.getVersionName());
    }

    // Entries are separated by '|'; each entry holds ':'-separated fields, the second and third of which are returned.
    private static Pair<String, String> getPluginEngineInfo(Bundle bundle, int appId) {
        String content = bundle.getString(ENGINE_INFO_KEY);
        if (TextUtils.isEmpty(content)) {
            return new Pair<>("", "");
        }
        // Example: "3:pluginA:engineA|5:pluginB:engineB" with appId 5 gives ("pluginB",
        // "engineB"); appId 7 gives ("", "").
        String[] engineInfo = content.split(ENGINES_SEPARATOR);
        String appIDValue = String.valueOf(appId);
        for (String engine : engineInfo) {
            // The first entry whose first ':' field equals the decimal appId is used.
            String[] pluginNameBySplits = engine.split(ENGINE_ID_SEPARATOR);
            if (appIDValue.equals(pluginNameBySplits[0].trim())) {
                // Matching entries with fewer than three fields are passed over and the scan goes
                // on, so a later complete entry with the same id can still match.
                if (pluginNameBySplits.length > ARRAY_INDEX_TWO) {
                    return new Pair<>(pluginNameBySplits[ARRAY_INDEX_ONE], pluginNameBySplits[ARRAY_INDEX_TWO]);
                }
            }
        }
        return new Pair<>("", "");
    }

    /**
     * Returns -1 for any empty argument, a provider exception or a null reply, 603 when the
     * provider says the resource is missing, and 0 when it exists.
     */
    private static int getPluginModelExist(Context context, String method, String modelFileRelative,
            String pluginName) {
        if (context == null || TextUtils.isEmpty(method) || TextUtils.isEmpty(modelFileRelative)
                || TextUtils.isEmpty(pluginName)) {
            return -1;
        }
        Uri uri = Uri.parse(CHECK_PROVIDER_AUTHORITIES);
        Bundle args = new Bundle();
        args.putString(BUNDLE_EXTRA_MODEL_PATH, modelFileRelative);
        args.putString(BUNDLE_EXTRA_PLUGIN_NAME, pluginName);
        // The provider call runs under this process's identity instead of the incoming binder
        // caller's; restoring in finally holds even when call throws something not caught here.
        long identity = Binder.clearCallingIdentity();
        Bundle out = null;
        try {
            // IllegalArgumentException and SecurityException are logged and swallowed, leaving out
            // null so the method returns -1.
            out = context.getContentResolver().call(uri, method, "", args);
        } catch (IllegalArgumentException illegalArgumentException) {
            RunLog.e(TAG, "IllegalArgumentException : " + illegalArgumentException.getLocalizedMessage());
        } catch (SecurityException securityException) {
            RunLog.e(TAG, "securityException no permission");
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
        if (out == null) {
            RunLog.e(TAG, "plugin check resource exist failed");
            return -1;
        }
        // A reply without the result key reads as false and yields 603.
        boolean isModelResourceExist = out.getBoolean(BUNDLE_RESULT_IS_MODEL_EXIST);
        if (!isModelResourceExist) {
            RunLog.e(TAG, "plugin resource is not exist");
            return 603;
        }
        RunLog.i(TAG, "plugin resource files is exist");
        return 0;
    }

    /**
     * A recycled bitmap counts as empty because its pixels can no longer be read.
     */
    private boolean isImageEmpty(InputImage image) {
        return image == null || image.getBitmap() == null || image.getBitmap().isRecycled();
    }

    /**
     * The steps must run in order: remote split context, plugin service, reflected instance, host
     * binder, then init(IBinder, Context). Only after init returns 0 are configuration, ability
     * and prepare called, and the prepare call's int is the result.
     */
    private int prepareInMode() {
        RunLog.d(TAG, "in mode prepareNewInMode");
        int[] errorCodeTemp = {0};
        int apiID = getAPIID();
        Context remoteContext = getRemoteContext(errorCodeTemp, apiID);
        if (remoteContext == null) {
            RunLog.e(TAG, "getRemoteClassLoader, context is null");
            return 601;
        }
        IPluginService pluginService = getPluginService();
        if (pluginService == null) {
            RunLog.e(TAG, "pluginService is null");
            return 521;
        }
        // Status from setReflectValue is returned only when no reflected instance exists
        // afterwards.
        int setValueStatus = setReflectValue(remoteContext, pluginService);
        if (mReflect == null) {
            RunLog.e(TAG, "prepareNewInMode: Reflect is null");
            return setValueStatus;
        }
        RunLog.d(TAG, "do in mode init");
        int initReturn;
        try {
            // The host binder is passed to the engine's init with the remote context; a null
            // binder stops preparation with 601.
            IBinder healthService = pluginService.getHostBinder();
            if (healthService == null) {
                RunLog.e(TAG, "remote context or health service is null");
                return 601;
            }
            // Reflection and argument errors, and a RemoteException from getHostBinder, all map to
            // -1.
            initReturn = (int) mReflect.call("init", IBinder.class, Context.class)
                                  .invoke(healthService, remoteContext);
        } catch (ReflectiveOperationException | IllegalArgumentException | RemoteException ex) {
            RunLog.e(TAG, "mix-built init error: " + ex.getLocalizedMessage());
            return -1;
        }
        // A non-zero init result is passed through unchanged to prepare()'s caller.
        if (initReturn != 0) {
            return initReturn;
        }
        try {
            // Configuration is set before getAbility so the ability bundle reflects it.
            mReflect.call("setConfiguration", Bundle.class).invoke(getConfiguration().getParam());
            Object ability = mReflect.call("getAbility").invoke();
            // A non-Bundle ability leaves mAbility null, which makes getTargetBitmap return the
            // original image and getEngineVersion return -1.
            mAbility = ability instanceof Bundle ? (Bundle) ability : null;
            return (int) mReflect.call("prepare").invoke();
        } catch (ReflectiveOperationException | IllegalArgumentException ex) {
            RunLog.e(TAG, "Failed to prepare in MODE_IN mode, error: " + ex.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Gets the split binder for this API id, wraps it in the AIDL proxy, then sets configuration,
     * registers a callback binder, reads ability and calls prepare. Returns 521, 601 or 500 for a
     * missing service, binder or proxy, -1 on RemoteException, otherwise the engine's prepare
     * result.
     */
    private int prepareOutMode() {
        try {
            IPluginService iPluginService = getPluginService();
            if (iPluginService == null) {
                RunLog.e(TAG, "prepareOutMode, pluginService is null");
                return 521;
            }
            IBinder splitBinder = iPluginService.getSplitBinder(getAPIID());
            if (splitBinder == null) {
                RunLog.e(TAG, "get engine iBinder is null");
                return 601;
            }
            mEngine = IAIPluginVisionEngine.Stub.asInterface(splitBinder);
            if (mEngine == null) {
                RunLog.e(TAG, "get engine asInterface is null");
                return 500;
            }
        } catch (RemoteException remoteException) {
            RunLog.e(TAG, "init and prepare error:" + remoteException.getLocalizedMessage());
            return -1;
        }

        try {
            mEngine.setConfiguration(getConfiguration().getParam());
            RunLog.d(TAG, "setClientBinder");
            // The registered callback only logs; results for detection calls arrive through the
            // callback given to process instead.
            mEngine.setClientBinder(new IAIPluginVisionCallback.Stub() {
                @Override
                public void onError(int errorCode) throws RemoteException {
                    RunLog.d(TAG, "onError");
                }

                @Override
                public void onResult(Bundle data) throws RemoteException {
                    RunLog.d(TAG, "onResult");
                }
            });
            // Ability is read before prepare, so it is cached even when prepare then fails.
            mAbility = mEngine.getAbility();
            return mEngine.prepare();
        } catch (RemoteException remoteException) {
            RunLog.e(TAG, "prepare error:" + remoteException.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Clearing also resets the mode to -1 so a later prepare cannot match a stale mode.
     */
    private void setPrepareState(boolean prepared, int prepareProcessMode) {
        mIsPrepared = prepared;
        if (prepared) {
            mPreparedProcessMode = prepareProcessMode;
        } else {
            mPreparedProcessMode = PREPARE_MODE_DEAULT;
        }
    }

    /**
     * Loads the engine class named by the plugin service from the remote context's class loader. A
     * null loader or reflection failure gives 601, a RemoteException from the name lookup gives
     * -1, and mReflect is left unchanged on any failure.
     */
    private int setReflectValue(Context remoteContext, IPluginService pluginService) {
        try {
            RunLog.d(TAG, "getRemoteClassLoader");
            ClassLoader remoteContextClassLoader = remoteContext.getClassLoader();
            if (remoteContextClassLoader == null) {
                RunLog.e(TAG, "get engine model is null");
                return 601;
            }
            String className = pluginService.getSplitBinderName(getAPIID());
            RunLog.d(TAG, "getRemoteInstance");
            mReflect = Reflect.Builder.on(className, remoteContextClassLoader).create();
            return 0;
        } catch (RemoteException remoteException) {
            RunLog.e(TAG, "RemoteException mix-built create error: " + remoteException.getLocalizedMessage());
        } catch (ReflectiveOperationException ex) {
            RunLog.e(TAG, "mix-built create error: " + ex.getLocalizedMessage());
            return 601;
        }
        return -1;
    }

    /**
     * A frame is empty when it has neither a file path nor a live bitmap; a recycled bitmap with
     * no path returns 200.
     */
    public int checkFrame(Frame frame) {
        if (frame == null || (TextUtils.isEmpty(frame.getFilePath()) && (frame.getBitmap() == null
                                                                                || frame.getBitmap().isRecycled()))) {
            RunLog.e(TAG, "Input frame or bitmap is null");
            return 200;
        }
        if (frame.isNeedResize()) {
            return AIRESULT_INPUT_RESIZE;
        }
        return AIRESULT_INPUT_VALID;
    }

    /**
     * Unlike checkFrame, a recycled bitmap is not rejected here, but a bitmap smaller than 64 in
     * either side is. Example: a 100x50 bitmap returns 200 unless the frame needs resizing, which
     * is checked first.
     */
    public int checkFrameLP(Frame frame) {
        if (frame == null || (TextUtils.isEmpty(frame.getFilePath()) && frame.getBitmap() == null)) {
            RunLog.e(TAG, "Input frame or bitmap is null");
            return 200;
        } else if (frame.isNeedResize()) {
            return AIRESULT_INPUT_RESIZE;
        } else if (frame.getBitmap() != null && (frame.getBitmap().getHeight() < MIN_HEIGHT
                || frame.getBitmap().getWidth() < MIN_WIDTH)) {
            RunLog.e(TAG, "check input: input image width or height < 64");
            return 200;
        }
        return AIRESULT_INPUT_VALID;
    }

    /**
     * Checks presence only; checkInputImage(image, convertEnable) also checks the pixel format.
     */
    public int checkInputImage(InputImage image) {
        if (isImageEmpty(image)) {
            RunLog.e(TAG, "Input image or bitmap is null");
            return 200;
        }
        return AIRESULT_INPUT_VALID;
    }

    /**
     * Only a null clip or null path fails; an empty path string passes.
     */
    public int checkInputVideo(InputVideo videoClip) {
        if (videoClip == null || videoClip.getPath() == null) {
            RunLog.e(TAG, "video file null");
            return 200;
        }
        return AIRESULT_INPUT_VALID;
    }

    /**
     * Returns 0 once the reflected process call is issued, the result coming later through
     * callback. On failure 700 is both sent to callback.onError and returned; a RemoteException
     * from that report is only logged.
     */
    public int getAsynInModeResult(Bundle bundle, IAIPluginVisionCallback callback) {
        RunLog.i(TAG, "getAsyncResult: in mode detect");
        try {
            if (mReflect == null) {
                RunLog.e(TAG, "getAsyncResult: Reflect is null");
                try {
                    callback.onError(700);
                } catch (RemoteException remoteException) {
                    RunLog.e(TAG, "getAsyncResult: RemoteException error 1, e = " + remoteException.getLocalizedMessage());
                }
                return 700;
            }
            // Parameters are declared as Bundle and Object, so the callback is handed over to the
            // remote class without an AIDL type.
            mReflect.call("process", Bundle.class, Object.class).invoke(bundle, callback);
            return 0;
        } catch (ReflectiveOperationException | IllegalArgumentException ex) {
            RunLog.e(TAG, "mix-built process error: " + ex.getLocalizedMessage());
            try {
                callback.onError(700);
            } catch (RemoteException remoteException) {
                RunLog.e(TAG, "getAsyncResult: RemoteException error 2, ex = " + remoteException.getLocalizedMessage());
            }
        }
        return 700;
    }

    /**
     * Out-mode counterpart: 500 when no engine proxy exists, -1 when the binder call fails, each
     * also reported through callback.onError.
     */
    public int getAsynOutModeResult(Bundle bundle, IAIPluginVisionCallback callback) {
        try {
            if (mEngine == null) {
                RunLog.e(TAG, "IAIPluginVisionEngine is null");
                try {
                    callback.onError(500);
                } catch (RemoteException remoteException) {
                    RunLog.e(TAG, "RemoteException error 1, e = " + remoteException.getLocalizedMessage());
                }
                return 500;
            }
            mEngine.process(bundle, callback);
            return 0;
        } catch (RemoteException remoteException) {
            RunLog.e(TAG, "run error: " + remoteException.getLocalizedMessage());
            try {
                callback.onError(-1);
            } catch (RemoteException e) {
                RunLog.e(TAG, "RemoteException error 2, e = " + e.getLocalizedMessage());
            }
        }
        return -1;
    }

    /**
     * Metadata is tried first; only its -1 result (no context, no metadata, no engine entry, or a
     * failed provider call) falls back to asking the plugin service. Example: no engine entry for
     * this API id gives -1, then checkPluginInstalled decides between 0 and 601.
     */
    public int getAvailability() {
        RunLog.d(TAG, "get plugin availability");
        Context context = VisionManagerPlugin.getInstance().getContext();
        int localAvailability = getAvailabilityByConfig(context);
        if (localAvailability == -1) {
            return getAvailabilityByAidl();
        }
        return localAvailability;
    }

    @Deprecated
    public int getAvailabilityByConfig(Context context) {
        int apiID = getAPIID();
        return getAvailability(context, apiID);
    }

    /**
     * Format checking and optional conversion happen before the size check, so a converted bitmap
     * is the one measured. Example: a 32x32 image with minimum 64x64 returns 200.
     */
    public int getCheckInputImage(InputImage image, int minHeight, int minWidth, boolean convertEnable) {
        int checkRet = checkInputImage(image, convertEnable);
        if (checkRet != AIRESULT_INPUT_VALID) {
            return checkRet;
        }
        int height = image.getBitmap().getHeight();
        int width = image.getBitmap().getWidth();
        if (height < minHeight || width < minWidth) {
            return 200;
        }
        return AIRESULT_INPUT_VALID;
    }

    /**
     * Matches the only format accepted by checkInputImage(image, convertEnable).
     */
    public Bitmap.Config getConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Deprecated
    public com.hihonor.aipluginengine.vision.visionkit.common.EngineInfo getEngineInfo() {
        return getEngineInfo(true);
    }

    @Deprecated
    public int getEngineVersion() {
        if (mAbility != null) {
            return mAbility.getInt("engine_version");
        } else {
            return -1;
        }
    }

    public Gson getGson() {
        return mGson;
    }

    public int getPixelLimit() {
        return PIXEL_LIMIT;
    }

    /**
     * Prefers the version name from metadata; otherwise getEngineInfo() runs a full prepare and
     * release, which clears this instance's prepared state.
     */
    public String getPluginEngineVersionInfo() {
        RunLog.i(TAG, "get plugin engine info");
        Context context = VisionManagerPlugin.getInstance().getContext();
        int apiID = getAPIID();
        Optional<String> optionalName = getEngineInfoByConfig(context, apiID);
        if (optionalName.isPresent()) {
            return optionalName.get();
        }
        com.hihonor.aipluginengine.vision.visionkit.common.EngineInfo info = getEngineInfo();
        if (info == null) {
            return "";
        }
        // The integer version is returned as its decimal string.
        String oldVersion = String.valueOf(info.getVersion());
        return oldVersion;
    }

    /**
     * The list holds a single inquiry for this detector's API id.
     */
    public List<PluginInquiryBody> getPluginRequest() {
        PluginInquiryBody inquiryBody = new PluginInquiryBody(getAPIID());
        List<PluginInquiryBody> requestList = new ArrayList<>(1);
        requestList.add(inquiryBody);
        return requestList;
    }

    public IPluginService getPluginService() {
        return VisionManagerPlugin.getInstance().getPluginService();
    }

    /**
     * On failure returns null and writes 521, 601 or -1 into internalErrorCode[0], so the array
     * needs at least one element. The engine package must be a system package; its context is
     * created with its code included, then narrowed to the split named for apiId.
     */
    public Context getRemoteContext(int[] internalErrorCode, int apiId) {
        try {
            IPluginService pluginService = getPluginService();
            if (pluginService == null) {
                RunLog.e(TAG, "getRemoteContext, pluginService is null");
                internalErrorCode[0] = 521;
                return null;
            }
            String pluginName = pluginService.getPluginName(apiId);
            if (TextUtils.isEmpty(pluginName)) {
                RunLog.e(TAG, "getRemoteContext, pluginName is empty");
                internalErrorCode[0] = 601;
                return null;
            }
            // The engine package must be installed, or NameNotFoundException leads to -1 below.
            ApplicationInfo appInfo = VisionManagerPlugin.getInstance().getContext().getPackageManager()
                                              .getApplicationInfo("com.hihonor.aipluginengine", 0);
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                RunLog.e(TAG, "getRemoteContext, engine package is not a system package");
                internalErrorCode[0] = -1;
                return null;
            }
            Context context = VisionManagerPlugin.getInstance().getContext()
                                      .createPackageContext("com.hihonor.aipluginengine",
                                              Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            if (context == null) {
                RunLog.e(TAG, "getRemoteClassLoader, context is null");
                internalErrorCode[0] = -1;
                return null;
            }
            // A missing split also throws NameNotFoundException, which is caught below and yields
            // null with -1.
            return context.createContextForSplit(pluginName);
        } catch (RemoteException remoteException) {
            RunLog.e(TAG, "get split context error " + remoteException.getMessage());
        } catch (PackageManager.NameNotFoundException nameException) {
            RunLog.e(TAG, "Failed to create getRemoteContext: " + nameException.getMessage());
        }
        internalErrorCode[0] = -1;
        return null;
    }

    /**
     * processMode 1 goes to the binder engine, any other value to the reflected one, matching the
     * choice in prepare.
     */
    public int getResult(boolean isAsynMode, int processMode, Bundle bundle, IAIPluginVisionCallback callback,
            VisionParam param) {
        if (isAsynMode) {
            if (processMode == 1) {
                return getAsynOutModeResult(bundle, callback);
            } else {
                return getAsynInModeResult(bundle, callback);
            }
        } else {
            if (processMode == 1) {
                return getSyncOutModeResult(bundle, callback, param);
            } else {
                return getSyncInModeResult(bundle, callback, param);
            }
        }
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    /**
     * Holds param's lock while process is issued and while waiting. Condition.await releases it
     * during the wait, so a callback on another thread that calls signal with the same lock blocks
     * until the wait starts and cannot signal too early. Returns 0 when signalled in time, 102 on
     * timeout and 700 on error.
     */
    public int getSyncInModeResult(Bundle bundle, IAIPluginVisionCallback callback, VisionParam param) {
        RunLog.i(TAG, "getSyncInModeResult: in mode detect");
        if (mReflect == null) {
            RunLog.e(TAG, "getSyncInModeResult: Reflect is null");
            try {
                callback.onError(700);
            } catch (RemoteException remoteException) {
                RunLog.e(TAG, "getSyncInModeResult: RemoteException error 2, e = " + remoteException.getLocalizedMessage());
            }
            return 700;
        }

        Lock inLock = param.getLock();
        inLock.lock();

        Condition listenerCondition = null;
        try {
            if (callback instanceof IAIPluginVisionCallback) {
                mReflect.call("process", Bundle.class, Object.class).invoke(bundle, callback);
            }
            listenerCondition = param.getCondition();
            // await returns false when param's max time elapses first; the timeout itself is not
            // reported to callback.
            if (listenerCondition.await(param.getMaxTime(), param.getTimeUnit())) {
                return 0;
            }
            RunLog.e(TAG, "getSyncInModeResult: time out for running");
        } catch (InterruptedException | ReflectiveOperationException | IllegalArgumentException ex1) {
            RunLog.e(TAG, "getSyncInModeResult: " + ex1.getMessage());
            try {
                callback.onError(700);
                return 700;
            } catch (RemoteException ex2) {
                RunLog.e(TAG, "getSyncInModeResult: RemoteException error 2, e = " + ex1.getLocalizedMessage());
                return 700;
            }
        } finally {
            // Runs on every return path, including the early returns inside try and catch.
            inLock.unlock();
        }
        return 102;
    }

    /**
     * Same locking and waiting as getSyncInModeResult over the binder engine; 500 when no engine,
     * -1 on interruption or RemoteException, 102 on timeout.
     */
    public int getSyncOutModeResult(Bundle bundle, IAIPluginVisionCallback callback, VisionParam param) {
        RunLog.i(TAG, "getSyncModeResult: out mode detect");
        if (mEngine == null) {
            RunLog.e(TAG, "getSyncModeResult: Engine is null");
            try {
                callback.onError(500);
            } catch (RemoteException remoteException) {
                RunLog.e(TAG, "getSyncModeResult: " + "mEngine is null, RemoteException error: " + remoteException.getLocalizedMessage());
            }
            return 500;
        }

        Lock outLock = param.getLock();
        outLock.lock();

        Condition listenerCondition = null;
        try {
            mEngine.process(bundle, callback);
            listenerCondition = param.getCondition();
            if (listenerCondition.await(param.getMaxTime(), param.getTimeUnit())) {
                return 0;
            }
            RunLog.e(TAG, "getSyncModeResult: time out for running");
        } catch (InterruptedException | RemoteException ex) {
            RunLog.e(TAG, "getSyncModeResult: thread interrupted: " + ex.getLocalizedMessage());
            try {
                callback.onError(-1);
            } catch (RemoteException remoteException) {
                RunLog.e(TAG, "getSyncModeResult: RemoteException error: " + ex.getLocalizedMessage());
            }
            return -1;
        } finally {
            outLock.unlock();
        }
        return 102;
    }

    /**
     * Resets the scale factors first, so getScaleX and getScaleY always describe this call's
     * output. Returns null for a zero-sized bitmap and the original bitmap in process mode 0 or
     * when no ability is cached.
     */
    public Bitmap getTargetBitmap(InputImage inputImage) {
        mScaleX = INIT_SCALE;
        mScaleY = INIT_SCALE;
        Bitmap bitmap = inputImage.getBitmap();
        int srcHeight = bitmap.getHeight();
        int srcWidth = bitmap.getWidth();
        if (srcHeight <= 0 || srcWidth <= 0) {
            RunLog.e(TAG, "get bitmap from InputImage is invalid");
            return null;
        }
        if (mAbility == null || getConfiguration().getProcessMode() == 0) {
            return bitmap;
        }
        // Fixed model dimensions take priority and ignore aspect ratio. Example: 1000x500 to a
        // fixed 320x240 gives scaleX 0.32 and scaleY 0.48.
        int modelHeight = mAbility.getInt("fix_height", 0);
        int modelWidth = mAbility.getInt("fix_width", 0);
        if (modelHeight > 0 && modelWidth > 0) {
            mScaleX = (float) modelWidth / srcWidth;
            mScaleY = (float) modelHeight / srcHeight;
            return BitmapUtils.resizeBitmap(bitmap, modelWidth, modelHeight);
        }
        int maxHeight = mAbility.getInt("max_height", 0);
        int maxWidth = mAbility.getInt("max_width", 0);
        // With no limits set, or an image already within every set limit, the original is returned.
        if ((maxHeight <= 0 || srcHeight <= maxHeight) && (maxWidth <= 0 || srcWidth <= maxWidth)) {
            return bitmap;
        }
        // Keep the aspect ratio by using the smaller of the two scale factors.
        mScaleX = maxWidth > 0 ? (float) maxWidth / srcWidth : INIT_SCALE;
        mScaleY = maxHeight > 0 ? (float) maxHeight / srcHeight : INIT_SCALE;
        if (mScaleX > mScaleY) {
            mScaleX = mScaleY;
        } else {
            mScaleY = mScaleX;
        }
        modelWidth = (int) (bitmap.getWidth() * mScaleX);
        // Very thin images can round to zero after scaling; each side is clamped to at least 1
        // pixel.
        modelWidth = modelWidth <= 0 ? 1 : modelWidth;
        modelHeight = (int) (bitmap.getHeight() * mScaleY);
        modelHeight = modelHeight <= 0 ? 1 : modelHeight;
        return BitmapUtils.resizeBitmap(bitmap, modelWidth, modelHeight);
    }

    public boolean isBitmapAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Returns 200 without a configuration. When already prepared in the same mode (and, for mode
     * 1, the engine still answers), it returns 0 without rebinding; otherwise it runs the out or
     * in path and records the prepared state only on 0.
     */
    public int prepare() {
        RunLog.d(TAG, "start prepare");
        VisionConfiguration visionConfiguration = getConfiguration();
        if (visionConfiguration == null) {
            RunLog.e(TAG, "get visionConfiguration is null");
            return 200;
        }
        int preparedMode = visionConfiguration.getProcessMode();
        if (mIsPrepared && preparedMode == mPreparedProcessMode && confirmPrepareStateWhenMode0ut(
                preparedMode)) {
            RunLog.i(TAG, "already prepared");
            return 0;
        }
        int result;
        if (preparedMode == 1) {
            result = prepareOutMode();
        } else {
            result = prepareInMode();
        }
        // A failed attempt leaves the previous prepared state as it was.
        if (result == 0) {
            setPrepareState(true, preparedMode);
        }
        return result;
    }

    /**
     * Recycling is skipped unless the frame is flagged for resizing; a null or already-recycled
     * bitmap is ignored, so repeated calls do nothing.
     */
    public void recyclerBitmap(Frame inputFrame, Bitmap bitmap) {
        if (!inputFrame.isNeedResize()) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    public int release() {
        RunLog.i(TAG, "start release");
        // Cleared before anything else, so even an early error return forces the next prepare to
        // run fully.
        setPrepareState(false, PREPARE_MODE_DEAULT);
        VisionConfiguration visionConfiguration = getConfiguration();
        if (visionConfiguration == null) {
            RunLog.e(TAG, "get visionConfiguration is null");
            return 200;
        }
        int ret = 700;
        // Release here picks reflection for mode 0 and the binder for every other mode; 700 or 500
        // is returned when the matching handle was never created.
        if (visionConfiguration.getProcessMode() == 0) {
            if (mReflect == null) {
                return 700;
            }
            try {
                ret = (int) mReflect.call("release").invoke();
            } catch (ReflectiveOperationException | IllegalArgumentException ex) {
                RunLog.e(TAG, "mix-built release error: " + ex.getLocalizedMessage());
                ret = 700;
            }
        } else {
            if (mEngine == null) {
                return 500;
            }
            try {
                ret = mEngine.release();
            } catch (RemoteException remoteException) {
                RunLog.e(TAG, "release error: " + remoteException.getLocalizedMessage());
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * The lock must be held to call signalAll on its Condition; it should be the same lock and
     * condition passed in VisionParam to the sync result methods so the waiting thread wakes.
     */
    public void signal(Lock transLock, Condition condition) {
        transLock.lock();
        try {
            condition.signalAll();
        } finally {
            transLock.unlock();
        }
    }

    /**
     * Used to look up the plugin, split binder, split class name and engine metadata entry for
     * this detector.
     */
    public abstract int getAPIID();

    /**
     * May return null, which prepare and release report as 200.
     */
    public abstract VisionConfiguration getConfiguration();

    public abstract int getEngineType();

    /**
     * Static form usable without an instance: the configured version name for appId, or "" when
     * none is configured.
     */
    public static String getEngineVersion(Context context, int appId) {
        Optional<String> engineInfoName = getEngineInfoByConfig(context, appId);
        if (engineInfoName.isPresent()) {
            return engineInfoName.get();
        }
        return "";
    }

    @Deprecated
    public com.hihonor.aipluginengine.vision.visionkit.common.EngineInfo getEngineInfo(boolean iSFreeEngine) {
        RunLog.d(TAG, "get plugin engine info");
        int result = prepare();
        if (result == 0) {
            if (mAbility != null) {
                int engineVersion = mAbility.getInt("engine_version");
                mEngineInfo = new com.hihonor.aipluginengine.vision.visionkit.common.EngineInfo();
                mEngineInfo.setVersion(engineVersion);
            } else {
                RunLog.e(TAG, "get engine info error, Ability is null");
            }
        }
        // When asked, the engine is released even if prepare failed, leaving the instance
        // unprepared.
        if (iSFreeEngine) {
            release();
        }
        return mEngineInfo;
    }

    /**
     * ARGB_8888 bitmaps pass as they are; others return 200 unless convertEnable is set, in which
     * case the image converts its own bitmap and a 0 result counts as success.
     */
    public int checkInputImage(InputImage image, boolean convertEnable) {
        if (isImageEmpty(image)) {
            RunLog.e(TAG, "Input image or bitmap is null");
            return 200;
        }
        if (image.getBitmap().getConfig() == Bitmap.Config.ARGB_8888) {
            return AIRESULT_INPUT_VALID;
        }
        if (!convertEnable) {
            RunLog.e(TAG, "Input image or bitmap is not ARGB_8888");
            return 200;
        }
        int ret = image.convertBitmapConfig(Bitmap.Config.ARGB_8888);
        if (ret == 0) {
            return AIRESULT_INPUT_VALID;
        } else {
            RunLog.e(TAG, "Input bitmap is null");
            return 200;
        }
    }

    /**
     * Returns -1 for a null context, missing metadata or no engine entry for appId, and 601 when
     * no plugin names are listed. Otherwise it returns the result of checkEngineSupport for the
     * plugin named in the matched entry.
     */
    public static int getAvailability(Context context, int appId) {
        if (context == null) {
            return -1;
        }
        String[] pluginNameArray = PluginMetaDataUtil.getAllPluginNames(context);
        if (pluginNameArray == null || pluginNameArray.length == 0) {
            RunLog.w(TAG, "plugin name list is empty");
            return 601;
        }
        // -1 is what lets getAvailability() fall back to the plugin service.
        int freeResult = -1;
        Bundle bundle = PluginMetaDataUtil.getMetaData(context);
        if (bundle == null) {
            RunLog.w(TAG, "meta data is null");
            return freeResult;
        }
        Pair<String, String> pluginEngineInfo = getPluginEngineInfo(bundle, appId);
        String engineNameConfig = pluginEngineInfo.second;
        if (TextUtils.isEmpty(engineNameConfig)) {
            RunLog.e(TAG, String.format(Locale.ENGLISH, "plugin split info no config the appId: %d", appId));
            return freeResult;
        }
        EngineInfo engineInfo = new EngineInfo(bundle, engineNameConfig);
        String pluginName = pluginEngineInfo.first;
        // The entry's second field is the plugin whose resources the provider checks; the third
        // names the engine read from metadata.
        freeResult = checkEngineSupport(context, engineInfo, pluginName);
        return freeResult;
    }
}
