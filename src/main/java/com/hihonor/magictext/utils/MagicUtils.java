/*
 * Launches the assistant app's popup and translation screens with recognized-text data, and reads
 * or writes the magic-text switches through a content provider. For a tapped entity,
 * sendMsgToAssistant and connectToAssistant hand work to a TaskExecutor thread and ask the first
 * IbrainSupport component for recommended services. In its callback they check the foreground
 * activity, build an Intent with getAssistantIntent or creatIntent, and start it; a reply receiver
 * is registered only when that start succeeds. Both intent builders also query the experience
 * switch, so each build costs one provider call. Other helpers fire search, share, send-back and
 * translate intents, load plugin resources into the shared sAssetManager, run work on the main
 * thread, and bound a list of points.
 */
package com.hihonor.magictext.utils;

import SYLELIA.IntentParams;
import SYLELIA.ActivityStarter;
import common.TopActivityUtil;
import common.UriFileWriter;

import executor.TaskExecutor;

import geometry.ParamCheck;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IbrainCallback;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.textextract.model.entity.AssistantInput;
import com.hihonor.magictext.IBitmapBinder;
import com.hihonor.magictext.MagicTextEngineBase;
import com.hihonor.magictext.YoYoMessageReceiver;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.yoyowrap.AssistantDataWrap;
import com.hihonor.magictext.yoyowrap.IYoYoCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public class MagicUtils {
    /**
     * Bundle key read from the provider's reply in isMagicTextTurnOn.
     */
    public static final String MAGIC_TEXT_ABILITY_ENABLED = "magic_text_global_ability_enabled";
    private static final String TAG = LogTagBuilder.build("AcmeScan_MagicText_", "MagicUtils");
    /**
     * Package of the assistant app; every explicit component set in this class, popup and both
     * translate activities, lives in it.
     */
    private static final String YOYO_PACKAGE_NAME = "com.hihonor.assistant";
    /**
     * Older translate activity class; popTranslate uses it only after a start of the class below
     * fails.
     */
    private static final String YOYO_TRANSLATE_CLASS_NAME = "com.hihonor.assistant."
            + "translator.view.dumb.DumbTranslationActivity";
    /**
     * Newer translate activity class, tried first by popTranslate.
     */
    private static final String YOYO_TRANSLATE_CLASS_NAME_7_0 = "com.hihonor.assistant."
            + "translation.view.dumb.DumbTranslationActivity";
    /**
     * Popup activity targeted by both intent builders and resolved by isYoYoExist to detect
     * whether the assistant is installed.
     */
    private static final String YOYO_POPUP_ACTIVITY = "com.hihonor.assistant.magicimage"
            + ".activity.LibraryPopupActivity";
    /**
     * Same key is written by updateMagicTextExperienceStatus and read by
     * isMagicTextExperienceTurnOn, so the two stay paired.
     */
    private static final String MAGIC_TEXT_EXPERIENCE_ABILITY_ENABLED =
            "magic_text_experience_ability_enabled";
    /**
     * Provider method called to read the experience switch; the reply bundle is read with
     * MAGIC_TEXT_EXPERIENCE_ABILITY_ENABLED.
     */
    private static final String METHOD_SWITCH_QUERY_EXPERIENCE_ABILITY =
            "inquireExperienceEnableSwitchState";
    /**
     * Provider method called to write the experience switch, with the new value in the passed
     * bundle.
     */
    private static final String METHOD_SWITCH_UPDATE_EXPERIENCE_ABILITY =
            "updateExperienceEnableSwitchState";

    /**
     * Provider method called to read the global magic-text switch.
     */
    private static final String CALL_MAGIC_TEXT_SWITCH_STATE_METHOD =
            "inquireMagicTextEnableSwitchState";

    /**
     * The extra keys from here down are shared by creatIntent and getAssistantIntent, so both
     * builders produce intents with the same layout.
     */
    private static final String YOYO_KEY_TYPE = "type";

    private static final String YOYO_KEY_TEXT = "text";

    private static final String YOYO_KEY_ORIGINAL_TEXT = "originalText";

    private static final String YOYO_KEY_DISTRICT_INFO = "districtInfo";

    private static final String YOYO_KEY_POINT_LIST = "pointList";

    private static final String YOYO_KEY_ENTITY_BITMAP = "entityBitmap";

    private static final String YOYO_KEY_STREET_LOCATION_LEVEL = "streetLocationLevel";

    private static final String YOYO_KEY_MAGIC_TEXT_EXPERIENCE_STATUS =
            "magicTextExperienceStatus";

    private static final String YOYO_KEY_SHOW_BARS = "isShowBars";

    private static final String HIGH_LIGHT_STATUS = "highlightStatus";

    private static final String TOUCH_PLACE = "touchPlace";

    /**
     * Bound to the main looper when the class loads; runInUiHandler posts through it when called
     * from another thread.
     */
    private static final Handler UIMAINHANDLER = new Handler(Looper.getMainLooper());
    /**
     * MIME type set on both the share intent and the translate intents.
     */
    private static final String TRANSLATE_KEY_TYPE = "text/plain";
    /**
     * Written by isYoYoExist; volatile so a value stored on one thread is seen by readers on
     * others.
     */
    public static volatile boolean sYOYO_INSTALLED;
    /**
     * Replaced on every getPluginResources call; getAssetManager hands back whichever instance was
     * stored last.
     */
    private static AssetManager sAssetManager;

    private MagicUtils() {
    }

    /**
     * Returns silently unless the wrap carries an entity with non-empty text, at least one
     * position info and at least one point. Nothing is launched on the caller's thread.
     */
    public static void sendMsgToAssistant(Context context, AssistantDataWrap dataWrap) {
        if (dataWrap == null || context == null) {
            return;
        }
        EntityInfo entityInfo = dataWrap.getEntityInfo();
        ArrayList<Point> listPoint = dataWrap.getListPoint();
        if (entityInfo == null || TextUtils.isEmpty(entityInfo.getTextInfo())
                || entityInfo.getPositionInfos() == null
                || entityInfo.getPositionInfos().isEmpty()
                || listPoint == null || listPoint.isEmpty()) {
            return;
        }
        // If no IbrainSupport component is present, ifPresent skips the call and nothing is logged
        // or launched.
        TaskExecutor.getInstance().execute(() -> CompManager.getFirstComp(IbrainSupport.class)
                .ifPresent(
                        ibrainSupport -> ibrainSupport.getRecommendServices(context,
                                entityInfo,
                                new IbrainCallback<Map<String, Map<String, ArrayList<String>>>>() {
                                    @Override
                                    public void onResult(Map<String, Map<String,
                                            ArrayList<String>>>
                                                                 result) {
                                        // skip when another activity is now in the foreground
                                        if (context instanceof Activity
                                                && TopActivityUtil.getTopActivityComponent()
                                                .filter(componentName -> !componentName
                                                        .equals(((Activity)
                                                                context).getComponentName()))
                                                .isPresent()) {
                                            return;
                                        }
                                        // The result is keyed by entity type; only that entry's
                                        // inner map, service-list names to string lists, is used.
                                        // For example, with type "address", a map holding only
                                        // "phone" ends the flow here.
                                        if (result == null || result.isEmpty() || !result
                                                .containsKey(entityInfo.getEntityType())) {
                                            Logger2.error(TAG,
                                                    "brainService:: getRecommendServices reslt"
                                                            + " is null");
                                            return;
                                        }
                                        // buildUpon yields a new wrap carrying the service map;
                                        // the callback registered below still comes from the
                                        // original dataWrap.
                                        AssistantDataWrap localWrap = dataWrap.buildUpon()
                                                .setServiceMap(
                                                        result.get(entityInfo.getEntityType()))
                                                .build();
                                        Intent intent = MagicUtils.getAssistantIntent(
                                                context, localWrap);
                                        // The receiver is registered only after a successful
                                        // start, so a failed launch leaves no receiver behind.
                                        if (MagicUtils.startAssistantIntent(context, intent)) {
                                            MagicUtils.registerYoYoMessageReceiver(context,
                                                    dataWrap.getYoYoCallback());
                                        }
                                    }
                                })));
    }

    /**
     * Requires a type plus at least one of NLU text or original text. Unlike sendMsgToAssistant,
     * services are looked up by the type string alone.
     */
    public static void connectToAssistant(Context context, AssistantInput input,
                                          IYoYoCallback callCback) {
        if (context == null || input == null
                || TextUtils.isEmpty(input.getType())
                || (TextUtils.isEmpty(input.getNluText())
                && TextUtils.isEmpty(input.getOriginalText()))) {
            Logger2.error(TAG, "input info error");
            return;
        }
        String type = input.getType();
        TaskExecutor.getInstance().execute(() -> CompManager.getFirstComp(IbrainSupport.class)
                .ifPresent(
                        ibrainSupport -> ibrainSupport.getRecommendServices(context,
                                type,
                                new IbrainCallback<Map<String, Map<String, ArrayList<String>>>>() {
                                    @Override
                                    public void onResult(Map<String, Map<String,
                                            ArrayList<String>>>
                                                                 result) {
                                        // skip when another activity is now in the foreground
                                        if (context instanceof Activity
                                                && TopActivityUtil.getTopActivityComponent()
                                                .filter(componentName -> !componentName
                                                        .equals(((Activity)
                                                                context).getComponentName()))
                                                .isPresent()) {
                                            return;
                                        }
                                        if (result == null || result.isEmpty()
                                                || !result.containsKey(type)) {
                                            Logger2.error(TAG,
                                                    "getRecommendServices result is null");
                                            return;
                                        }
                                        // This writes into the caller's input object, so an input
                                        // reused later still carries this service map.
                                        input.setServiceMap(result.get(type));
                                        // creatIntent returns null only for null arguments, which
                                        // the entry checks already excluded.
                                        Intent intent = MagicUtils.creatIntent(input, context);
                                        if (intent == null) {
                                            Logger2.error(TAG, "creatIntent intent is null");
                                            return;
                                        }
                                        if (MagicUtils.startAssistantIntent(context, intent)) {
                                            MagicUtils.registerYoYoMessageReceiver(context,
                                                    callCback);
                                        }
                                    }
                                })));
    }

    /**
     * Builds the popup intent from an AssistantInput. District info is filled from the NLU text,
     * and the type comes straight from the input.
     */
    private static Intent creatIntent(AssistantInput assistantInput, Context context) {
        if (assistantInput == null || context == null) {
            Logger2.error(TAG, "assistantDataWrap or context is null");
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(YOYO_PACKAGE_NAME, YOYO_POPUP_ACTIVITY);
        intent.putExtra(YOYO_KEY_ORIGINAL_TEXT, assistantInput.getOriginalText());
        intent.putExtra(YOYO_KEY_DISTRICT_INFO, assistantInput.getNluText());
        intent.putExtra(YOYO_KEY_TYPE, assistantInput.getType());
        // User-corrected text wins when non-empty; otherwise the NLU text is sent. Corrected ""
        // with NLU "abc" gives "abc".
        intent.putExtra(YOYO_KEY_TEXT, TextUtils.isEmpty(assistantInput.getUserCorrectedText())
                ? assistantInput.getNluText() : assistantInput.getUserCorrectedText());
        // An absent or empty session id becomes "", so the extra is never null; the channel value
        // is derived from that normalized id.
        String sessionId = TextUtils.isEmpty(assistantInput.getSessionId())
                ? "" : assistantInput.getSessionId();
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("channel", MagicTextEngineBase.getChannelValue(sessionId));
        intent.putExtra("module", assistantInput.getModule());
        intent.putExtra(HIGH_LIGHT_STATUS, assistantInput.getHighlightStatus());
        intent.putExtra(YOYO_KEY_SHOW_BARS, assistantInput.isShowBar());
        // A missing map is swapped for an empty one so the lookups below never touch null. Each of
        // the three lists falls back to an empty list, so all three extras are always present.
        Map<String, ArrayList<String>> serviceMap = assistantInput.getServiceMap();
        if (serviceMap == null) {
            serviceMap = new HashMap<>();
        }
        final String serviceList = "serviceList";
        intent.putStringArrayListExtra(
                serviceList,
                serviceMap.getOrDefault(serviceList, new ArrayList<>()));
        final String defaultServiceList = "defaultServiceList";
        intent.putStringArrayListExtra(
                defaultServiceList,
                serviceMap.getOrDefault(defaultServiceList, new ArrayList<>()));
        final String algorithmServiceList = "algorithmServiceList";
        intent.putStringArrayListExtra(
                algorithmServiceList,
                serviceMap.getOrDefault(algorithmServiceList, new ArrayList<>()));
        intent.putParcelableArrayListExtra(YOYO_KEY_POINT_LIST, assistantInput.getListPoint());
        intent.putExtra(YOYO_KEY_STREET_LOCATION_LEVEL, assistantInput.getStreetLocationLevel());
        // A synchronous provider call on the current thread, the callback thread when reached from
        // connectToAssistant.
        intent.putExtra(YOYO_KEY_MAGIC_TEXT_EXPERIENCE_STATUS,
                isMagicTextExperienceTurnOn(context));
        intent.putExtra(TOUCH_PLACE, assistantInput.getTouchPlace());
        Bundle bundle = new Bundle();
        // the bitmap is handed over lazily through a binder instead of being parcelled
        bundle.putBinder(YOYO_KEY_ENTITY_BITMAP, new IBitmapBinder.Stub() {
            // Each getBitmap call asks the captured input for its bitmap, so the receiver gets
            // whatever it holds at that moment.
            @Override
            public Bitmap getBitmap() throws RemoteException {
                return assistantInput.getEntityBitmap();
            }
        });
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the popup intent from an entity-based wrap. A null entity yields a bare Intent with
     * no component or extras; sendMsgToAssistant never reaches that case because it checks the
     * entity first.
     */
    private static Intent getAssistantIntent(Context context, AssistantDataWrap assistantDataWrap) {
        EntityInfo entityInfo = assistantDataWrap.getEntityInfo();
        Intent intent = new Intent();
        if (entityInfo == null) {
            return intent;
        }
        intent.setClassName(YOYO_PACKAGE_NAME, YOYO_POPUP_ACTIVITY);
        // Same text rule as creatIntent: corrected text if non-empty, else the entity's text info.
        intent.putExtra(YOYO_KEY_TEXT, TextUtils.isEmpty(
                entityInfo.getUserCorrectedText())
                ? entityInfo.getTextInfo() : entityInfo.getUserCorrectedText());
        intent.putExtra("sessionId", TextUtils.isEmpty(assistantDataWrap
                .getSessionId()) ? "" : assistantDataWrap.getSessionId());
        intent.putExtra("channel",
                MagicTextEngineBase.getChannelValue(assistantDataWrap.getSessionId()));
        intent.putExtra("module", assistantDataWrap.getModule());
        intent.putExtra(HIGH_LIGHT_STATUS, assistantDataWrap.getHighlightStatus());
        intent.putExtra(YOYO_KEY_TYPE, entityInfo.getEntityType());
        intent.putExtra(YOYO_KEY_SHOW_BARS, assistantDataWrap.isShowBar());
        // The casts turn the map's values into ArrayList, the type putStringArrayListExtra takes;
        // each of the three keys falls back to an empty list.
        intent.putStringArrayListExtra("serviceList",
                (ArrayList<String>) assistantDataWrap.getServiceMap()
                        .getOrDefault("serviceList", new ArrayList<>()));
        intent.putStringArrayListExtra("defaultServiceList",
                (ArrayList<String>) assistantDataWrap.getServiceMap()
                        .getOrDefault("defaultServiceList", new ArrayList<>()));
        intent.putStringArrayListExtra("algorithmServiceList",
                (ArrayList<String>) assistantDataWrap.getServiceMap()
                        .getOrDefault("algorithmServiceList", new ArrayList<>()));
        intent.putParcelableArrayListExtra(YOYO_KEY_POINT_LIST, assistantDataWrap.getListPoint());
        // Unlike creatIntent, original text and district info both come from the EntityInfo here.
        intent.putExtra(YOYO_KEY_ORIGINAL_TEXT, entityInfo.getOriginalTextInfo());
        intent.putExtra(YOYO_KEY_DISTRICT_INFO, entityInfo.getDistrictInfo());
        intent.putExtra(YOYO_KEY_STREET_LOCATION_LEVEL, entityInfo.getStreetLocationLevel());
        intent.putExtra(YOYO_KEY_MAGIC_TEXT_EXPERIENCE_STATUS,
                isMagicTextExperienceTurnOn(context));
        intent.putExtra(TOUCH_PLACE, assistantDataWrap.getTouchPlace());
        Bundle bundle = new Bundle();
        // Same lazy bitmap binder as in creatIntent, reading from the wrap when the receiver calls
        // getBitmap.
        bundle.putBinder(YOYO_KEY_ENTITY_BITMAP, new IBitmapBinder.Stub() {
            @Override
            public Bitmap getBitmap() throws RemoteException {
                return assistantDataWrap.getEntityBitmap();
            }
        });
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * On the main thread the action runs synchronously and has finished before this returns. From
     * any other thread it is only queued, so it runs later.
     */
    public static void runInUiHandler(Runnable action) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            action.run();
        } else {
            UIMAINHANDLER.post(action);
        }
    }

    /**
     * Opens a context for the "com.hihonor.lens" package with its code included and security
     * checks skipped. If that package is not found, base itself is returned, so callers still get
     * a usable context.
     */
    public static Context getPluginContext(Context base) {
        Context mainAppContext = base;
        try {
            mainAppContext = base.createPackageContext("com.hihonor.lens",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Logger2.error(TAG, "getPluginContext.PackageManager.NameNotFoundException");
        }
        return mainAppContext;
    }

    /**
     * Each call makes a new AssetManager and stores it in sAssetManager before addAssetPath runs.
     * After a reflective failure the field therefore holds a fresh manager, and the method returns
     * empty.
     */
    public static Optional<Resources> getPluginResources(Context base) {
        Resources resources = base.getResources();
        try {
            // load the plugin apk's resources through the hidden addAssetPath method
            sAssetManager = AssetManager.class.newInstance();
            @SuppressLint("SoonBlockedPrivateApi")
            Method addAssetPath = sAssetManager.getClass().getDeclaredMethod("addAssetPath",
                    String.class);
            // The path added is the plugin context's code path; when the plugin package is absent,
            // getPluginContext falls back to base, so base's own code path is added.
            addAssetPath.invoke(sAssetManager, MagicUtils.getPluginContext(base).getPackageCodePath());
            // Display metrics and configuration are taken from base's resources so lookups follow
            // the current screen and locale.
            return Optional.of(
                    new Resources(sAssetManager, resources.getDisplayMetrics(),
                            resources.getConfiguration()));
        } catch (InstantiationException e) {
            Logger2.error(TAG, "getPluginResources.InstantiationException");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "getPluginResources.IllegalAccessException");
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, "getPluginResources.NoSuchMethodException");
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, "getPluginResources.InvocationTargetException");
        }
        return Optional.empty();
    }

    /**
     * Returns null until getPluginResources has been called at least once.
     */
    public static AssetManager getAssetManager() {
        return sAssetManager;
    }

    /**
     * Starts a web-search intent in a new task. If no activity handles it, a toast with the
     * "toast_no_app_available" string is shown instead.
     */
    public static void popSearch(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_WEB_SEARCH);
        intent.putExtra("query", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!ActivityStarter.startActivity(context, intent)) {
            ToastUtil.showToast(context,
                    ResourcesUtil.getInstance().getString(context, "toast_no_app_available"));
        }
    }

    /**
     * Wraps a plain-text send intent in a chooser with an empty title. A failed start is ignored
     * here, with no toast, unlike popSearch.
     */
    public static void popShare(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType(TRANSLATE_KEY_TYPE);
        Intent openShareIntent = Intent.createChooser(intent, "");
        openShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.startActivity(context, openShareIntent);
    }

    /**
     * Works only for Activity contexts and reads the "resultUri" extra from that activity's own
     * launching intent; without it nothing happens.
     */
    public static void popSend(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text) || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        final String resultUri = "resultUri";
        String resultPath = new IntentParams(intent).getStringExtra(resultUri);
        if (resultPath == null) {
            return;
        }
        Intent resultIntent = new Intent();
        // write the text into the caller's uri and hand it back as the result
        int code = UriFileWriter.writeText(activity, Uri.parse(resultPath), text);
        // A positive code from writeText counts as success: the uri is echoed back under result
        // code 2101 and the activity finishes. Zero or negative only logs, and the activity stays
        // open.
        if (code > 0) {
            resultIntent.putExtra(resultUri, resultPath);
            activity.setResult(2101, resultIntent);
            activity.finish();
        } else {
            Logger2.error(TAG, "write file failed");
        }
    }

    /**
     * The installed flag comes from the caller; no lookup happens here. The newer translate class
     * is tried first, then the older one.
     */
    public static void popTranslate(Context context, String translateMsg, boolean yoyoInstalled) {
        Logger2.info(TAG, "enter popTranslate");
        if (context == null || TextUtils.isEmpty(translateMsg)) {
            Logger2.info(TAG, "context is null: " + (context == null)
                    + ", transMsg: " + translateMsg);
            return;
        }
        if (!yoyoInstalled) {
            Logger2.info(TAG, "yoyo not installed");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(YOYO_PACKAGE_NAME, YOYO_TRANSLATE_CLASS_NAME_7_0);
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, translateMsg);
        intent.setType(TRANSLATE_KEY_TYPE);
        boolean isSuccess;
        // Activity contexts use startActivityForResult with request code 0. Other contexts need
        // FLAG_ACTIVITY_NEW_TASK, because Android requires it when a non-activity context starts
        // an activity.
        if (context instanceof Activity) {
            isSuccess = ActivityStarter.startActivityForResult((Activity) context, intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            isSuccess = ActivityStarter.startActivity(context, intent);
        }
        // fall back to the translation activity of older assistant versions
        if (!isSuccess) {
            Logger2.info(TAG, "ActivityNotFoundException: yoyo pkgName is old");
            Intent transIntent = new Intent();
            transIntent.setClassName(YOYO_PACKAGE_NAME, YOYO_TRANSLATE_CLASS_NAME);
            transIntent.putExtra(Intent.EXTRA_PROCESS_TEXT, translateMsg);
            transIntent.setType(TRANSLATE_KEY_TYPE);
            boolean isFallbackSuccess;
            if (context instanceof Activity) {
                isFallbackSuccess = ActivityStarter.startActivityForResult((Activity) context,
                        transIntent, 0);
            } else {
                transIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                isFallbackSuccess = ActivityStarter.startActivity(context, transIntent);
            }
            // If both classes fail, the outcome is only logged, and the user sees nothing.
            if (!isFallbackSuccess) {
                Logger2.info(TAG, "DumbTranslationActivity NotFound: yoyo pkgName is old");
            }
        }
    }

    /**
     * Resolves the popup activity through the package manager and stores the outcome in
     * sYOYO_INSTALLED as a side effect. A null context counts as not installed.
     */
    @Deprecated
    public static boolean isYoYoExist(Context context) {
        Intent intent = new Intent();
        intent.setClassName(YOYO_PACKAGE_NAME, YOYO_POPUP_ACTIVITY);
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
            sYOYO_INSTALLED = true;
        } else {
            Logger2.info(TAG, "YOYO does not exist");
            sYOYO_INSTALLED = false;
        }
        return sYOYO_INSTALLED;
    }

    /**
     * Each call creates and registers a new receiver for the two message actions. Broadcasts are
     * delivered only from senders holding the SEND_FEEDBACK_MESSAGE permission. Null arguments
     * make it a no-op after the log line.
     */
    private static void registerYoYoMessageReceiver(@NonNull Context context,
                                                    IYoYoCallback iYoYoCallback) {
        Logger2.error(TAG, "brainService::onResult:: iYoYoCallback::" + iYoYoCallback);
        if (context != null && iYoYoCallback != null) {
            YoYoMessageReceiver magicTextReceiver = new YoYoMessageReceiver(iYoYoCallback);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.hihonor.magictext.action.YOYO_SEND_MESSAGE");
            intentFilter.addAction("com.hihonor.magictext.action.YOYO_CLOSE_MESSAGE");
            final int android13 = 33;
            final int androidReceiverExported = 2;
            // From API 33 the overload with a flags argument is used; the literal 2 has the same
            // value as Context.RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= android13) {
                context.registerReceiver(magicTextReceiver, intentFilter,
                        "com.hihonor.lens.permission.SEND_FEEDBACK_MESSAGE", null,
                        androidReceiverExported);
            } else {
                context.registerReceiver(magicTextReceiver, intentFilter,
                        "com.hihonor.lens.permission.SEND_FEEDBACK_MESSAGE", null);
            }
        }
    }

    /**
     * Returns the start result and logs when the popup activity could not be started.
     */
    private static boolean startAssistantIntent(Context context, Intent intent) {
        if (ActivityStarter.startActivity(context, intent)) {
            return true;
        }
        Logger2.error(TAG, "LibraryPopupActivity NotFound: yoyo pkgName is old");
        return false;
    }

    /**
     * Writes the experience switch through the provider's call method. IllegalArgumentException
     * and SecurityException are logged and swallowed, so the caller gets no failure signal.
     */
    public static void updateMagicTextExperienceStatus(Context context,
                                                       boolean isMagicTextExperience) {
        if (ParamCheck.isNull(TAG, "updateMagicTextExperienceStatus",
                "context", context)) {
            return;
        }
        Uri uri = Uri.parse("content://com.hihonor.lens.provider.MagicTextContentProvider");
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(MAGIC_TEXT_EXPERIENCE_ABILITY_ENABLED, isMagicTextExperience);
            context.getContentResolver().call(uri, METHOD_SWITCH_UPDATE_EXPERIENCE_ABILITY, "",
                    bundle);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error(TAG, "no permission");
        }
    }

    /**
     * Returns false for a null context, a null reply bundle, a missing key or an
     * IllegalArgumentException from the call.
     */
    public static boolean isMagicTextExperienceTurnOn(Context context) {
        if (context == null) {
            return false;
        }
        Uri uri = Uri.parse("content://com.hihonor.lens.provider.MagicTextContentProvider");
        boolean abilityEnabled = false;
        try {
            Bundle bundle =
                    context.getContentResolver()
                            .call(uri, METHOD_SWITCH_QUERY_EXPERIENCE_ABILITY, "", null);
            if (bundle == null) {
                Logger2.warn(TAG, "magic text's bundle is null");
                return false;
            }
            abilityEnabled = bundle.getBoolean(MAGIC_TEXT_EXPERIENCE_ABILITY_ENABLED, false);
            Logger2.debug(TAG, "abilityEnabled=" + abilityEnabled);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "Illegal Argument Exception");
        }
        return abilityEnabled;
    }

    /**
     * An unstable client is acquired first only to confirm the provider is reachable; a null
     * client returns false. The finally block closes it on every later path, including the
     * null-bundle return.
     */
    public static boolean isMagicTextTurnOn(Context context) {
        if (context == null) {
            return false;
        }
        Uri uri = Uri.parse("content://com.hihonor.lens.provider.MagicTextContentProvider");
        boolean abilityEnabled = false;
        ContentProviderClient client =
                context.getContentResolver().acquireUnstableContentProviderClient(uri);
        if (client == null) {
            Logger2.error(TAG, "acquireUnstableContentProviderClient return null");
            return false;
        }
        try {
            Bundle bundle = context.getContentResolver()
                    .call(uri, CALL_MAGIC_TEXT_SWITCH_STATE_METHOD, "", null);
            if (bundle == null) {
                Logger2.error(TAG, "magic text's bundle is null");
                return false;
            }
            abilityEnabled = bundle.getBoolean(MAGIC_TEXT_ABILITY_ENABLED, false);
            Logger2.debug(TAG, "abilityEnabled=" + abilityEnabled);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "IllegalArgumentException");
        } finally {
            client.close();
        }
        return abilityEnabled;
    }

    /**
     * Traces the points as a path and takes its exact bounds, then truncates them to ints. Since
     * Point coordinates are ints, the cast loses nothing. Points (1,2), (5,0), (3,7) give left 1,
     * top 0, right 5, bottom 7. A single point gives a zero-size rect there, and null or empty
     * input gives an empty Optional.
     */
    public static Optional<Rect> getBoundingBox(List<Point> points) {
        Rect rect = null;
        if (points != null && points.size() != 0) {
            Path path = new Path();
            int length = points.size();
            for (int i = 0; i < length; i++) {
                Point point = points.get(i);
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            RectF rectBound = new RectF();
            path.computeBounds(rectBound, true);
            rect = new Rect();
            rect.left = (int) (rectBound.left);
            rect.right = (int) (rectBound.right);
            rect.top = (int) (rectBound.top);
            rect.bottom = (int) (rectBound.bottom);
        }

        return Optional.ofNullable(rect);
    }
}
