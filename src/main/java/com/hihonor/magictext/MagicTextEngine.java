/*
 * Recognizes text in images shown in a host view and drives the overlay that lets users select and
 * act on that text. A caller creates a session bound to a ViewGroup and feeds it bitmaps through
 * detectWithUi, or calls the public detect for a session-less background run. runOcr reuses a
 * cached result from the session's read function when its engine version, rotation angle and text
 * allow it, and otherwise runs the OCR detector component. processOcrData then sorts lines,
 * restores or detects entities, posts view updates to the main thread, reports the outcome, and
 * writes or returns a compressed MagicTextContent. Sessions live in sessionMap by id, OCR runs are
 * serialized by one static lock, and a cached switch flag gates display and touch handling. init
 * supplies the context and detector that later calls rely on, and release tears them down.
 */
package com.hihonor.magictext;

import geometry.TouchPointUtils;
import geometry.ParamChecker;

import SYLELIA.IntentParams;
import SYLELIA.HapticUtils;

import app.lens.tracking.MagicTextReporter;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import app.channel.CallerKeyUtils;
import app.channel.CommonIntentParams;

import executor.ExecutorTask;
import executor.TaskExecutor;

import nlu.NluInitializer;

import detection.DetectRequest2;
import detect.DetectResult2;

import analytics.BusinessType2;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.hihonor.lens.comp.BrainSupportComp;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.Data2cloudComp;
import com.hihonor.lens.comp.OcrClientDetectorComp;
import com.hihonor.lens.comp.OcrResultParserComp;
import com.hihonor.lens.comp.data2cloud.Idata2cloudComp;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.data.OCRRequestData;
import com.hihonor.magictext.db.MMSDataReadFunction;
import com.hihonor.magictext.db.MMSDataWriteFunction;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.NluEntityResult;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.magictext.parser.OcrResultParser;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.utils.BitmapUtil;
import com.hihonor.magictext.utils.ConstantValue;
import com.hihonor.magictext.utils.HonorSdkAdapter;
import com.hihonor.magictext.utils.MagicUtils;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.views.AbsOcrViewManager;
import com.hihonor.magictext.views.MagicTextTips;
import com.hihonor.magictext.views.OcrViewManager;
import com.hihonor.magictext.yoyowrap.IYoYoCallback;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation gates the class to API level N, where java.util.Optional and java.util.function,
 * which this class uses throughout, first became available. The class plays two roles: it is the
 * text component used by callers, and it is the callback that every view manager created in
 * createSession reports user corrections to.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class MagicTextEngine extends MagicTextEngineBase implements ImagictextComp, IYoYoCallback {
    private static final String TAG = LogTagBuilder.build("VisionApp_MagicText_", "MagicTextEngine");
    /**
     * Static, so it is shared by every engine instance in the process. Both the detectWithUi task
     * and the public detect hold it for the whole run, so only one recognition runs at a time.
     */
    private static final Object OCR_LOCK = new Object();
    /**
     * Index 0 bounds the shorter image side and index 1 bounds the longer side. For example,
     * 240x239 is rejected because its short side is 239.
     */
    private static final int[] MAGIC_TEXT_MIN_PIXEL = {240, 240};
    private static final int[] MAGIC_TEXT_MAX_PIXEL = {20000, 20000};
    /**
     * Permission that a sender must hold for its switch-change broadcast to reach the receiver
     * registered in register.
     */
    private static final String MAGIC_TEXT_SWITCH_INFO_PERMISSION_SEND = "com.hihonor.magictext.switch.info.send";
    /**
     * Value of the smart-power system property that isCanRunOcr treats as low-power mode, which
     * blocks automatic OCR.
     */
    private static final int LOW_POWER_FLAG = 1;
    /**
     * Suffix appended to a session id to form a key in sExtraMap. putExtraInfo stores TRUE under
     * this key on "enterPullDown" and FALSE on "exitPullDown".
     */
    public static final String NEED_INTERRUPT_SELECT_TEXT_FOR_GALLERY = "interruptSelectText";
    /**
     * Fallback for the battery temperature extra and the power property. Because -1 is below 420
     * and differs from LOW_POWER_FLAG, a missing reading lets OCR run.
     */
    private static final int DEFAULT_VALUE = -1;

    private static final int POP_WINDOW_OPTION_NO_POP_UP = 0;
    private static final int POP_WINDOW_OPTION_ALWAYS = 1;
    private static final int POP_WINDOW_OPTION_ONLY_ONE_TIME = 2;

    /**
     * The modes are ordered, so the checks "triggerMode > TRIGGER_MODE_BACKGROUND" mean any
     * foreground run. ENFORCE is chosen when a detectWithUi caller passes isEnforce, and AUTO is
     * chosen otherwise.
     */
    public static final int TRIGGER_MODE_BACKGROUND = 0;
    public static final int TRIGGER_MODE_FOREGROUND_AUTO = 1;
    public static final int TRIGGER_MODE_FOREGROUND_ENFORCE = 2;

    /**
     * WORD_LIMIT, CHAR_LIMIT, LINE_LIMIT and TEXT_LOCATION_RATIO are used only by edgeTextScene to
     * recognize a short caption near the bottom edge.
     */
    private static final int WORD_LIMIT = 40;
    private static final int CHAR_LIMIT = 70;
    private static final int LINE_LIMIT = 2;
    private static final double TEXT_LOCATION_RATIO = 0.9;
    /**
     * The check compares with >=, so a reading of exactly 420 already stops automatic OCR.
     */
    private static final int MAX_BATTERY_TEMPERATURE = 420; // device.battery.temperature 42℃ = 420
    /**
     * Cached switch state. It is refreshed only by getMagicTextSwitch. The UI-side gates, namely
     * enableMagicTextInUi, handleOnTouchEvent, isNeedInterruption and report, read this cache
     * instead of the setting.
     */
    protected AtomicBoolean isMagicTextTurnOn = new AtomicBoolean(false);
    /**
     * Holds only sessions made by createSession, keyed by session id. The background detect builds
     * its own session and never adds it here, so id-based lookups such as getOcrText find nothing
     * for that session.
     */
    private ConcurrentHashMap<String, MagicCvSession> sessionMap = new ConcurrentHashMap<>();

    private Context mContext;
    /**
     * Applied only to sessions created later through the three-argument createSession. Setting it
     * does not affect sessions that already exist.
     */
    private Bitmap mMaskBackground;
    /**
     * Main-thread handler. Work started on executor threads posts every view-manager call through
     * it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Optional business gate. It is applied with an empty string and its result is cast to
     * boolean. A null function counts as enabled.
     */
    private Function mBusinessEnableFunction;

    /**
     * Filled once in init from CompManager. Both detect paths and runOcr read it, and runOcr does
     * nothing while it is empty.
     */
    private Optional<IocrDetector> mIocrDetectorOpt = Optional.empty();

    /**
     * The last event passed to handleOnTouchEvent. It is stored before any validation. The
     * one-argument isNeedInterruption and the gallery first-selection step in showResult read it.
     */
    private MotionEvent mCurrDownTouchEvent;

    /**
     * Parameters attached to every report. They start from an empty Intent and are replaced by the
     * Activity's intent in init when the context is an Activity.
     */
    private IntentParams mSafeIntent = new IntentParams(new Intent());

    /**
     * Two independent result listeners, and acceptOcrResultFuction calls both. Only the BiConsumer
     * also receives whether the run was enforced.
     */
    private Consumer<String> mOcrResultFunction;
    private BiConsumer<String, Boolean> ocrResultFunction;

    private MagicSwitchReceiver mMagicSwitchReceiver;

    private Consumer<String> mEntityResultFunction;
    /**
     * Id of the most recently created session. checkMediaSpec and isSupportedMediaType record the
     * MIME type on this session, and checkMediaSpec reads its channel.
     */
    private String checkMediaSessionId;

    /**
     * Used instead of the caller's read and write functions when a session's channel is "notepad".
     * Both are created once in init and kept across later init calls.
     */
    private MMSDataWriteFunction MMSDataWriteFunction;
    private MMSDataReadFunction MMSDataReadFunction;

    /**
     * 实体结果向外传递：目前只在gallery渠道时传递是否包含时间实体
     * @param entity 实体结果JSON
     */
    private void acceptEntityResultFunction(String entity) {
        // Only processOcrData calls this, for the "gallery" channel, with a JSON object such as
        // {"time":true}.
        if (mEntityResultFunction != null) {
            mEntityResultFunction.accept(entity);
        }
    }


    /**
     * Both listeners receive null when recognition produced nothing usable. That happens with no
     * parser or no OCR data, a missing detector, an empty stored result, or an edge caption in the
     * gallery channel.
     */
    private void acceptOcrResultFuction(String text,boolean enforceOcr) {
        if (mOcrResultFunction != null) {
            mOcrResultFunction.accept(text);
        }
        if (ocrResultFunction != null) {
            ocrResultFunction.accept(text, enforceOcr);
        }
    }

    // 记录图标引导状态
    private void changeTipsStatus() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("magictext_configure", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        int status = sharedPreferences.getInt("magictext_icon_guide_status", 0);
        if (status == 0) {
            sharedPreferences.edit().putInt("magictext_icon_guide_status", 1).apply();
            Logger2.info(TAG, "STATUS_DEFAULT");
        } else if (status == 1) {
            Logger2.info(TAG, "STATUS_FIRST_OPEN");
            sharedPreferences.edit().putInt("magictext_icon_guide_status", 16).apply();
        } else if (status == 16) {
            Logger2.info(TAG, "STATUS_SECOND_OPEN");
        }
    }

    @WorkerThread
    private void clearDirtyView(MagicCvSession responseSession, String notExistText) {
        String tag = TAG;
        Logger2.info(tag, String.format(Locale.ROOT, "clearDirtyView::" + notExistText));
        uiHandler.post(() -> {
            if (responseSession != null && responseSession.getViewManager() != null) {
                responseSession.getViewManager().clearDirtyView();
            }
        });
    }

    /**
     * Runs on an executor thread through receiveYoYoMessage. All three strings must be non-empty.
     * Preference 1 turns on the experience switch before the session is looked up, so it applies
     * even if the session is already gone. Every matched session then gets its entity corrections
     * written to the database. Preference 0 or 1 uploads the image with blank placeholder values
     * and isModifyResult 0. Preference 2 uploads through updateData2Cloud with the corrected
     * values. Any other preference stops after the database update.
     */
    private void dealYoyoMessage(String sessionId,
                                 String originEntityValue,
                                 String userCorrectedEntityValue,
                                 int userPreference) {
        Logger2.debug(TAG, "sessionId: " + sessionId + " originEntityValue: " + originEntityValue
                + " userCorrectedEntityValue:" + userCorrectedEntityValue + " userPreference: " + userPreference);
        if (TextUtils.isEmpty(sessionId)
                || TextUtils.isEmpty(originEntityValue)
                || TextUtils.isEmpty(userCorrectedEntityValue)) {
            Logger2.warn(TAG, "the message from YOYO is some problems");
            return;
        }
        if (userPreference == 1) { // 1：启用魔法识屏功能
            MagicUtils.updateMagicTextExperienceStatus(mContext, true);
            Logger2.info(TAG, "turn on the switcher");
        }
        MagicCvSession responseSession = getCurrSession(sessionId);
        if (responseSession == null) {
            Logger2.warn(TAG, "no find session matched the sessionId");
            return;
        }
        updateDbData(responseSession, originEntityValue, userCorrectedEntityValue);
        if (userPreference == 0 || userPreference == 1) {
            // The upload runs only when an Idata2cloudComp implementation is registered.
            // registerComponents registers Data2cloudComp for this interface.
            CompManager.getFirstComp(Idata2cloudComp.class).ifPresent(data2cloudComp -> {
                Bundle params = new Bundle();
                params.putString("font", "font");
                MagicTextData.OcrData ocrData = responseSession.getOcrData();
                if (ocrData != null && ocrData.getText() != null) {
                    String text = ocrData.getText().getValue();
                    if (text != null) {
                        params.putString("textValue", text);
                    }
                }
                params.putString("bitmapHash", responseSession.getBitmapHash());
                RegularTextInfo regularTextInfo = responseSession.getSortedOcrResult();
                // When the session has no sorted result, the line count and language fall back to
                // 0 instead of failing.
                int lineCounts = regularTextInfo == null ? 0 : MagicTextReporter.countLines(regularTextInfo);

                int language = responseSession.getOcrData() != null
                        ? MagicTextReporter.getPageLanguage(responseSession.getOcrData().getText()) : 0;
                params.putInt("lineCounts", lineCounts);
                params.putInt("language", language);
                params.putParcelable("bitmap", responseSession.getSourceBitmap());
                params.putInt("itemDataVersion", 2);
                params.putInt("eventId", 1020300001);
                Map<String, Object> businessMap = new HashMap<>();
                businessMap.put("bitmapType", responseSession.getBitmapType());
                businessMap.put("imageDirection", responseSession.getBitmapRotation());
                businessMap.put("detectMode", responseSession.getDetectMode());
                businessMap.put("ocrValue", " ");
                businessMap.put("userCorrectedValue", " ");
                if (ocrData != null) {
                    Text ocrText = ocrData.getText();
                    if (ocrText != null) {
                        businessMap.put("textResult", new Gson().toJson(ocrText));
                    }
                }
                params.putSerializable("businessMap", (Serializable) businessMap);
                Map<String,Object> commonMap = new HashMap<>();
                commonMap.put("cvAlgorithmVersion", String.valueOf(responseSession.getOcrVersion()));
                commonMap.put("clientAppPackage", mContext.getPackageName());
                commonMap.put("business", "MagicText");
                commonMap.put("cvAlgorithmScene", responseSession.getOcrScene());
                commonMap.put("isModifyResult", 0);
                commonMap.put("saveImageTime", System.currentTimeMillis());
                commonMap.put("contentVersion", 2);
                params.putSerializable("commMap", (Serializable) commonMap);
                data2cloudComp.saveImage2cloud(mContext, params);
            });
        } else if (userPreference == 2) {

            updateData2Cloud(responseSession, originEntityValue, userCorrectedEntityValue, 1);
        }

    }

    /**
     * Returns true only for a short caption in the bottom tenth of the image. The text must have
     * at most 70 characters and at most 40 words. The first block must lie on one side of the
     * vertical midline, judged by its point 1 x being left of half the width or its point 0 x
     * being right of it. At most two lines may fall on each side. For a 1080x2400 source, each
     * line center needs y >= 2160. A line centered at y 2100 returns false immediately.
     */
    private boolean edgeTextScene(MagicCvSession responseSession) {
        // A session with no sorted result or no line list is not an edge scene.
        List<LineInfo> lineInfos = Optional.of(responseSession).
                map(session -> responseSession.getSortedOcrResult()).
                map(regularTextInfo -> regularTextInfo.getLineInfos()).orElse(null);
        if (lineInfos == null) {
            return false;
        }
        if (responseSession.getSortedOcrResult().getValue() == null) {
            return false;
        }
        if (responseSession.getSortedOcrResult().getValue().length() > CHAR_LIMIT) {
            return false;
        }
        int isLeftEdge = responseSession.getSortedOcrResult()
                .getBlockInfos().get(0).getPoints().get(1).x < responseSession.getOrigBitmapWidth() / 2 ? 1 : 0;
        int isRightEdge = responseSession.getSortedOcrResult()
                .getBlockInfos().get(0).getPoints().get(0).x > responseSession.getOrigBitmapWidth() / 2 ? 1 : 0;
        // A first block that straddles the midline, with point 1 at or past half the width and
        // point 0 at or before it, ends the check here.
        if (isLeftEdge == 0 && isRightEdge == 0) {
            return false;
        }

        int wordCount = 0;
        int leftCount = 0;
        int rightCount = 0;
        for (int i = 0; i < lineInfos.size(); i++) {
            wordCount = wordCount + lineInfos.get(i).getWords().size();
            if (lineInfos.get(i).getPoints().get(1).x < (responseSession.getOrigBitmapWidth() / 2)) {
                leftCount = leftCount + 1;
            }
            if (lineInfos.get(i).getPoints().get(0).x > (responseSession.getOrigBitmapWidth() / 2)) {
                rightCount = rightCount + 1;
            }
            // Any single line whose center lies above the 90% height mark rejects the whole scene,
            // so the loop can stop early.
            if (lineInfos.get(i).getCenterPoint().y < (responseSession.getOrigBitmapHeight() * TEXT_LOCATION_RATIO)) {
                return false;
            }
        }

        if (wordCount > WORD_LIMIT) {
            return false;
        }
        if (leftCount > LINE_LIMIT || rightCount > LINE_LIMIT) {
            return false;
        }
        return true;
    }

    @WorkerThread
    private boolean enableMagicText(@NonNull String caller) {
        boolean isEnable = getMagicTextSwitch(caller);
        if (!isEnable) {
            Logger2.warn(TAG, "enableMagicText::switch is Off,stop[" + caller + "]");
            return false;
        }
        Logger2.warn(TAG, "enableMagicText::switch is On[" + caller + "]");
        MagicUtils.isYoYoExist(mContext);
        if (mBusinessEnableFunction == null || (boolean) mBusinessEnableFunction.apply("")) {
            return true;
        }
        return false;
    }

    @UiThread
    private boolean enableMagicTextInUi() {
        boolean enabled;
        if (this.isMagicTextTurnOn.get()) {
            enabled = true;
        } else {
            enabled = false;
        }
        if (enabled && (mBusinessEnableFunction == null || (boolean) mBusinessEnableFunction.apply(""))) {
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    private MagicCvSession getCurrSession(String sessionId) {
        MagicCvSession session = null;
        if (this.sessionMap != null && sessionId != null) {
            session = this.sessionMap.get(sessionId);
        }
        return session;
    }

    @NonNull
    private MagicTextContent getEmptyMagicTextContent(int origRotationAngle, JSONObject jsonObj) {
        MagicTextContent ret;
        MagicTextData magicTextData;
        ret = new MagicTextContent();
        if (jsonObj.has("ocr_value")) {
            jsonObj.remove("ocr_value");
        }
        ret.setMagicTextDesc(jsonObj);
        magicTextData = new MagicTextData();
        MagicTextData.OcrData emptyOcrData = new MagicTextData.OcrData();
        emptyOcrData.setText(new Text());
        emptyOcrData.setOrigRotationAngle(origRotationAngle);
        magicTextData.setOcrData(emptyOcrData);
        ret.setMagicTextData(OcrResultParser.toJsonCompress(magicTextData));
        return ret;
    }

    /**
     * Unwraps the nested Optional. It returns null when the Optional reference is null, when it is
     * empty, or when the data has no entity part.
     */
    private MagicTextData.EntityData getEntityData(
            Optional<MagicTextData> magicTextDataOpt) {
        return Optional.ofNullable(magicTextDataOpt).map(optional -> optional.isPresent()?optional.get():null).map(MagicTextData :: getEntityData).orElse(null);
    }

    /**
     * Same unwrapping as getEntityData, but for the OCR part of the stored data.
     */
    private MagicTextData.OcrData getOcrData(Optional<MagicTextData> magicTextDataOpt) {
        return Optional.ofNullable(magicTextDataOpt).map(optional -> optional.isPresent()?optional.get():null).map(MagicTextData :: getOcrData).orElse(null);
    }

    /**
     * Applies to every session. With flag true the status is 8480, which lacks bit 0x200, so it
     * always reaches the view. With flag false the status is 8736, which has bit 0x200 set, so
     * setMaskOverlayStatus drops it while magic text is disabled in the UI.
     */
    private void hideAllSessionTextIcon(boolean flag) {
        Iterator<MagicCvSession> it = sessionMap.values().iterator();
        while (it.hasNext()) {
            MagicCvSession session = it.next();
            if (session != null) {
                if (flag) {
                    setMaskOverlayStatus(session.getSessionId(), 8480);
                } else {
                    setMaskOverlayStatus(session.getSessionId(), 8736);
                }
            }
        }
    }

    /**
     * Resolves strings, colors and a drawable by resource name into static Resources fields. These
     * are shared by every view. init calls this after ResourcesUtil.init, because the lookups go
     * through that instance.
     */
    private void initMagicTextResources(Context context) {
        Resources.MAGIC_ICON_ACCESSIBILITY_STR =
                ResourcesUtil.getInstance().getString(context, "magic_icon_accessibility");
        Resources.LAYOUT_VIEW_ACCESSIBILITY_STR = ResourcesUtil.getInstance().getString(context, "layout_view_accessibility");
        Resources.TEXT_EXTRACTION_ANIMATION_STR =
                ResourcesUtil.getInstance().getString(context, "text_extraction_animation");
        Resources.TEXT_ID_COPY_STR = ResourcesUtil.getInstance().getString(context, "text_id_copy");
        Resources.TEXT_ID_SELECT_ALL_STR =
                ResourcesUtil.getInstance().getString(context, "text_id_select_all");
        Resources.TEXT_ID_TRANSLATE_STR = ResourcesUtil.getInstance().getString(context, "text_id_translate");
        Resources.TEXT_ID_SHARE_STR = ResourcesUtil.getInstance().getString(context, "text_id_share");
        Resources.TEXT_ID_SEARCH_STR = ResourcesUtil.getInstance().getString(context, "text_id_search");
        Resources.MAGIC_TEXT_PRIMARY_INVERSE_COLOR =
                ResourcesUtil.getInstance().getColor(context, "magic_text_primary_inverse");
        Resources.ICON_BG_ON_COLOR = ResourcesUtil.getInstance().getColor(context, "magic_icon_background_after");
        Resources.ICON_BG_OFF_COLOR = ResourcesUtil.getInstance().getColor(context, "lens_icon_off_background");
        Resources.ICON_MAGICTEXT_DRAWABLE = ResourcesUtil.getInstance().getDrawable(context, "icon_magictext");
        Resources.ENTITY_LINE_COLOR = ResourcesUtil.getInstance().getColor(context, "entity_line_color");
        Resources.TEXT_SHADOW_COLOR = ResourcesUtil.getInstance().getColor(context, "text_shadow_color");
        Resources.OCR_SELECT_MASK_COLOR = ResourcesUtil.getInstance().getColor(context, "orc_select_mask_color");
        Resources.OCR_HIGHLIGHT_SELECT_COLOR = ResourcesUtil.getInstance().getColor(context, "ocr_highlight_select_color");
        Resources.SEARCH_WORD_SOLID_COLOR = ResourcesUtil.getInstance().getColor(context, "search_word_solid_color");
    }

    /**
     * Decides whether entity data from the database can be reused instead of running NLU again.
     * processOcrData reuses it only for results loaded from the database.
     */
    private boolean isEntityDataValid(MagicTextData.EntityData entityData) {
        // 1. 实体结果有效
        if (entityData == null || entityData.getEntities() == null || !entityData.isValid()) {
            return false;
        }
        String typeExpected = entityData.getSupportTypes();
        String typeCurr = SupportEntityType.getInstance().getSupportNluEntities();
        // 2. 当前支持的实体类型有效
        if (TextUtils.isEmpty(typeExpected) || TextUtils.isEmpty(typeCurr)) {
            return false;
        }

        // Each currently supported type must occur in the cached type string. This is a substring
        // test. For example, cached "time,phone" against current "time,address" fails on
        // "address".
        String[] typeCfgStr = typeCurr.split(",");
        for (String typeCfg : typeCfgStr) {
            // 3. 缓存的实体类型包含了当前支持的实体类型
            if (!typeExpected.contains(typeCfg)) {
                return false;
            }
        }
        // processOcrData and updateDbData both store version 1, so data written by this class
        // passes this check.
        int entityVersion = parseEntityVersion(entityData);
        if (entityVersion < 1) {
            // 4. 实体服务的版本要满足要求
            return false;
        }
        return true;
    }

    /**
     * 检查图片的适配规格
     *
     * @param bitmapW           图片的宽
     * @param bitmapH           图片的高
     * @param runOcrInBackgroud 是否后台识别
     * @return 图片宽高是否支持
     */
    private boolean isMagicTextSupportedWh(int bitmapW, int bitmapH, boolean runOcrInBackgroud) {
        int largeSide;
        int smallSide;
        if (bitmapW > bitmapH) {
            largeSide = bitmapW;
            smallSide = bitmapH;
        } else {
            largeSide = bitmapH;
            smallSide = bitmapW;
        }

        // 大图限制
        boolean isBigImg = smallSide > MAGIC_TEXT_MAX_PIXEL[0] || largeSide > MAGIC_TEXT_MAX_PIXEL[1];
        // 小图限制
        boolean isSmallImg = smallSide < MAGIC_TEXT_MIN_PIXEL[0] || largeSide < MAGIC_TEXT_MIN_PIXEL[1];
        // 极端比限制
        boolean extremesRatio = (float) largeSide >= smallSide * 5.0f;
        // This path labels runs only as background or foreground-auto. Enforced runs are reported
        // under foreground-auto too.
        String runType = (runOcrInBackgroud ? "background"
                : "foreground-auto");
        if (isBigImg) {
            MagicTextReporter.reportMagicTextOcrResult(mContext, mSafeIntent, runType,
                    bitmapW, bitmapH, "",
                    "over_upper_limit", "", null);
        }
        if (isSmallImg) {
            MagicTextReporter.reportMagicTextOcrResult(mContext, mSafeIntent, runType,
                    bitmapW, bitmapH, "",
                    "beyond_lower_limit", "", null);
        }
        if (extremesRatio) {
            MagicTextReporter.reportMagicTextOcrResult(mContext, mSafeIntent, runType,
                    bitmapW, bitmapH, "",
                    "illegal_proportion", "", null);
        }

        return !isBigImg && !isSmallImg && !extremesRatio;
    }


    /**
     * Serializes the entity data with Gson and reads a top-level "version" key from the result. It
     * returns -1 when that key is absent or the JSON fails to parse, which makes isEntityDataValid
     * reject the data.
     */
    private int parseEntityVersion(MagicTextData.EntityData entityData) {
        int version = -1;
        try {
            Gson gson = new Gson();
            String entityStr = gson.toJson(entityData);
            JSONObject jsonObject = new JSONObject(entityStr);
            if (jsonObject.has("version")) {
                version = (int) jsonObject.get("version");
            }
        } catch (JSONException e) {
            Logger2.info(TAG, "JSONException");
        }

        return version;
    }

    /**
     * Shared by fresh detection and database reuse. A non-null dbRunType marks data loaded from
     * the database, and resultDbEntity is then its stored entity data. Foreground runs update
     * views, report, and may write through the session's write function, and they return empty. A
     * background run skips views and writes and returns the built content to its caller.
     */
    private Optional<MagicTextContent> processOcrData(Context context, MagicCvSession session,
                                                      MagicTextData.OcrData ocrData, int engineVersion,
                                                      int triggerMode, String dbRunType, MagicTextData.EntityData resultDbEntity) {
        boolean forceDetect = triggerMode == TRIGGER_MODE_FOREGROUND_ENFORCE;
        Optional<IocrResultParser> ocrResultParserOpt = CompManager.getFirstComp(IocrResultParser.class);
        // Without a parser or OCR data, the only effect is that the listeners receive null.
        // Nothing is reported or stored.
        if (!ocrResultParserOpt.isPresent() || ocrData == null) {
            acceptOcrResultFuction(null,forceDetect);
            return Optional.empty();
        } else {
            session.setOcrData(ocrData);
            Optional<RegularTextInfo> optRegularTextInfo = (Optional<RegularTextInfo>) ocrResultParserOpt.get().
                    text2RegularTextInfo(ocrData, engineVersion);
            // An empty RegularTextInfo stands in when parsing yields nothing, so later
            // getSortedOcrResult() calls in this method are never null.
            session.setSortedOcrResult(optRegularTextInfo.isPresent() ? optRegularTextInfo.get() : new RegularTextInfo(new ArrayList<>()));
            optRegularTextInfo.ifPresent(arg -> session.setSortedOcrResult(arg));
            String getFromOcrResponse = null;
            if (ocrData.getText() != null && ocrData.getText().getValue() != null) {
                getFromOcrResponse = ocrData.getText().getValue();
            }
            int textLength = getFromOcrResponse != null ? getFromOcrResponse.length() : 0;
            boolean edgeTextScene = edgeTextScene(session);
            // Foreground only. In auto mode, an edge caption is only marked EDGETEXT here, and
            // showing it is decided after entity detection. Empty text clears leftover views. A
            // database result with empty text stops here, while a fresh empty result continues so
            // it is reported and saved.
            if (triggerMode > TRIGGER_MODE_BACKGROUND) {

                if (!TextUtils.isEmpty(getFromOcrResponse)) {
                    if (triggerMode == TRIGGER_MODE_FOREGROUND_AUTO && edgeTextScene) {
                        Logger2.info(TAG, "Icon cannot appear: Edge text scene");
                        session.setEdgeTextScene(ImageScene.EDGETEXT);
                    } else {
                        showResult(session, ocrData, triggerMode == TRIGGER_MODE_FOREGROUND_ENFORCE);
                    }

                } else {
                    String tag = TAG;
                    Logger2.warn(tag, "ocr result : ocrValue is empty");
                    clearDirtyView(session, "!ocrValue");
                    if (dbRunType != null) {
                        acceptOcrResultFuction(null,forceDetect);
                        return Optional.empty();
                    }
                }

            }

            // Stored entities are reused only for database results that pass isEntityDataValid.
            // Otherwise NLU runs on the sorted lines. The "CrossDeviceServiceShare" channel skips
            // both, leaving the entity result as parsing produced it.
            boolean needUseDbEntities = dbRunType != null && isEntityDataValid(resultDbEntity);
            boolean isDeviceShareChannel = TextUtils.equals("CrossDeviceServiceShare", getChannelValue(session.getSessionId()));
            if (!isDeviceShareChannel) {
                // 使用当前算法的数据，或者使用旧版数据库里的 EntityData。
                if (!needUseDbEntities) {
                    NluEntityResult.detectAndSaveEntity(context,
                            session.getSortedOcrResult(), textLength);
                } else {
                    String tag = TAG;
                    Logger2.info(tag, "processOcrData：：use database EntityData.");
                    CopyOnWriteArrayList<EntityInfo> entities = resultDbEntity.getEntities();
                    NluEntityResult.filterEntities(entities);
                    session.getSortedOcrResult().setEntityResult(entities);
                    session.getSortedOcrResult().setContainNluTime(resultDbEntity.isContainTimeEntity());
                }
            }
            String channelValue = getChannelValue(session.getSessionId());
            boolean isRunFromGallery = TextUtils.equals(channelValue, "gallery");
            // The new entity data records the current supported types, is marked valid, and has
            // version 1, which lets a later database read pass isEntityDataValid.
            MagicTextData.EntityData newEntityData = new MagicTextData.EntityData(
                    SupportEntityType.getInstance().getSupportNluEntities(), true,
                    session.getSortedOcrResult().getEntityResult(), session.getSortedOcrResult().isContainNluTime(), 1);
            MagicTextData magicTextData = new MagicTextData(newEntityData, ocrData);

            // The lines are joined with a trailing space each. For example, "Hello" and "World"
            // give "Hello World ".
            String textValue = "";
            for (LineInfo lineInfo : session.getSortedOcrResult().getLines()) {
                textValue += lineInfo.getText() + " ";
            }
            JSONObject jsonObject =
                    ocrResultParserOpt.get().getMagicTextDesc(session.getBitmapHash(), triggerMode, textValue, engineVersion);
            MagicTextContent magicTextContent =
                    new MagicTextContent(OcrResultParser.toJsonCompress(magicTextData), jsonObject);

            boolean hasEntityToShow = newEntityData.getEntities() != null
                    && newEntityData.getEntities().size() > 0;
            // An edge caption with no entities stores the empty variant from
            // getEmptyMagicTextContent. Its text is dropped and its rotation angle is kept.
            MagicTextContent magicTextContentResult = edgeTextScene && !hasEntityToShow
                    ? getEmptyMagicTextContent(ocrData.getOrigRotationAngle(), jsonObject) : magicTextContent;
            // For a non-enforced gallery edge caption with no entities, the listeners receive null
            // and the sorted value is nulled. That empties the value that the duplicate check in
            // detectWithUi tests, so the same hash and rotation will be recognized again later.
            if (isRunFromGallery && edgeTextScene && !hasEntityToShow&&!forceDetect) {
                    acceptOcrResultFuction(null,forceDetect);
                session.getSortedOcrResult().setValue(null);
            } else{
                // getOcrText looks the session up in sessionMap. For a background detect session,
                // which is never stored there, the listeners receive "" rather than the text.
                acceptOcrResultFuction(getOcrText(session.getSessionId()),forceDetect);
                if (isRunFromGallery) {
                    JSONObject isTimeMeaningfulResult = new JSONObject();
                    try {
                        isTimeMeaningfulResult.put("time", session.getSortedOcrResult().isContainNluTime());
                        acceptEntityResultFunction(isTimeMeaningfulResult.toString());
                    } catch (JSONException e) {
                        Logger2.error(TAG, "JSONException = " + e.getMessage());
                    }

                }
            }
            // Views are refreshed on the main thread. An edge caption that was held back earlier
            // is shown here only if entities were found.
            if (triggerMode > TRIGGER_MODE_BACKGROUND) {
                uiHandler.post(() -> {
                    if (session.getViewManager() != null) {
                        session.getViewManager().updateOcrResult(session.getSortedOcrResult(),
                                ocrData.getOrigBitmapWidth(), ocrData.getOrigBitmapHeight());
                        session.getViewManager().invaliteMaskView();
                    }
                });

                if (session.getEdgeTextScene() == ImageScene.EDGETEXT && hasEntityToShow) {
                    this.showResult(session, ocrData, triggerMode == TRIGGER_MODE_FOREGROUND_ENFORCE);
                }
                String resStrategy = !TextUtils.isEmpty(dbRunType) ?
                        "client_db" : "client_algorithm";
                //report识屏结果
                MagicTextReporter.reportMagicTextOcrResult(context, mSafeIntent,
                        MagicTextReporter.describeRunType(triggerMode),
                        session.getOrigBitmapWidth(), session.getOrigBitmapHeight(),
                        session.getBitmapType(), "success",
                        resStrategy, session);
                // The result is written only when the entities were not reused from the database.
                // A database hit with stale entities is therefore rewritten with the fresh NLU
                // result, while a hit with valid entities is left as it is.
                if (session.getWriteFunction().isPresent() && !needUseDbEntities) {
                    Logger2.info(TAG, (dbRunType != null ? "[fromDb]" : "[foreground]") + " will save orc result to db." + ocrData);
                    session.getWriteFunction().get().accept(magicTextContentResult);
                }
            } else {
                //report 后台识屏结果
                MagicTextReporter.reportMagicTextOcrResult(context, mSafeIntent,
                        MagicTextReporter.describeRunType(triggerMode), session.getOrigBitmapWidth(),
                        session.getOrigBitmapHeight(), session.getBitmapType(),
                        "success", "", session);
                Logger2.info(TAG, "[background] will return orc result to db.");
                return Optional.ofNullable(magicTextContentResult);
            }
            return Optional.empty();
        }
    }

    /**
     * Registration carries MAGIC_TEXT_SWITCH_INFO_PERMISSION_SEND, so only broadcasts from senders
     * holding that permission are delivered. From TIRAMISU on, the overload with an explicit flags
     * argument is used.
     */
    private void register(Context context, MagicSwitchReceiver receiver) {
        if (context == null || receiver == null) {
            Logger2.warn(TAG, "register:context or receiver is null,registerReceiver is failed");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.magictext.action.switch.change");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, MAGIC_TEXT_SWITCH_INFO_PERMISSION_SEND, null, 2);
            return;
        }
        context.registerReceiver(receiver, intentFilter, MAGIC_TEXT_SWITCH_INFO_PERMISSION_SEND, null);
    }

    /**
     * Binds each component interface to its implementation. init calls this before its
     * CompManager.getFirstComp lookups so those lookups can find something.
     */
    private void registerComponents() {
        Logger2.info(TAG, "registerComponents");
        CompManager.register(IbrainSupport.class, BrainSupportComp.class);
        CompManager.register(IocrDetector.class, OcrClientDetectorComp.class);
        CompManager.register(IocrResultParser.class, OcrResultParserComp.class);
        CompManager.register(Idata2cloudComp.class, Data2cloudComp.class);
    }

    /**
     * Registers at most once while mMagicSwitchReceiver is set. Both init and createSession call
     * it, and release clears the field, so a session created after release registers again.
     */
    private void registerSwitchReceiver(Context context) {
        if (mMagicSwitchReceiver == null) {
            mMagicSwitchReceiver = new MagicSwitchReceiver(this);
            register(context, mMagicSwitchReceiver);
        }
    }

    /**
     * Gathers per-page statistics for the view report. With no sorted result, the entity summary
     * is "[]" and every character counts as non-entity text.
     */
    private void reportShowMagicTextView(MagicCvSession responseSession) {
        int language = responseSession.getOcrData() != null
                ? MagicTextReporter.getPageLanguage(responseSession.getOcrData().getText()) : 0;
        RegularTextInfo regularTextInfo = responseSession.getSortedOcrResult();
        int lineCounts = regularTextInfo == null ? 0 : MagicTextReporter.countLines(regularTextInfo);
        int totalTextCount = MagicTextReporter.getOcrTextLength(responseSession.getOcrData());
        int maxLineCounts = regularTextInfo != null ? MagicTextReporter.maxLineLength(regularTextInfo.getLineInfos()) : 0;
        String entityData = regularTextInfo == null ? "[]"
                : MagicTextReporter.buildEntitySummary(regularTextInfo);
        int charUnentityCount = regularTextInfo == null ? totalTextCount
                : MagicTextReporter.countUnentityCharsFromEntities(
                regularTextInfo.getEntityResult(), totalTextCount);
        MagicTextReporter.reportMagicTextView(mContext, mSafeIntent,
                BusinessType2.MAGIC_TEXT, language, lineCounts, totalTextCount,
                maxLineCounts, entityData, charUnentityCount);
    }

    /**
     * Chooses between reusing the stored result for this bitmap hash and running the detector. The
     * stored data is read and unzipped before the detector check, so the read function runs even
     * when no detector is present. Everything after that runs only when mIocrDetectorOpt holds a
     * detector.
     */
    private void runOcr(@NonNull MagicCvSession session, boolean isEnforce) {
        Logger2.info(TAG, "isEnforceOcr:" + isEnforce + ",Session:" + session);
        int triggerMode = isEnforce ? TRIGGER_MODE_FOREGROUND_ENFORCE : TRIGGER_MODE_FOREGROUND_AUTO;
        DetectMode detectMode = triggerMode == TRIGGER_MODE_FOREGROUND_AUTO ? DetectMode.ALL_LIEN_WITH_DIRECTION_RIGHT :
                DetectMode.ALL_LINE_WITH_DIRECTION;
        session.setDetectMode(detectMode.getValue());
        MagicTextContent magicTextContentInDb = session.getReadFunction().map(readFunction ->
                readFunction.apply(session.getBitmapHash())).orElse(null);
        Optional<MagicTextData> magicTextDataOpt = unzipMagicTextData(magicTextContentInDb);
        MagicTextData.OcrData ocrDataInDb = getOcrData(magicTextDataOpt);
        MagicTextData.EntityData entityDataInDb = getEntityData(magicTextDataOpt);
        final int finalTriggerMode = triggerMode;
        mIocrDetectorOpt.ifPresent(ocrClientDetectorComp -> {
            // Element 0 becomes the session's OCR scene when stored data is reused. Element 1 is
            // the engine version that produced the stored data.
            int[] mTriggerModeAndEngineVersion = ocrClientDetectorComp.parseJson2TriggerMode(magicTextContentInDb);
            int engineVersion = ocrClientDetectorComp.getVersion(mContext);
            session.setOcrVersion(engineVersion);

            // A newer engine forces a fresh run. For example, stored version 3 with current
            // version 5 sets this to true, and the stored text is ignored.
            boolean needOverWriteMagicTextContent = engineVersion > mTriggerModeAndEngineVersion[1];
            if (magicTextContentInDb != null) {
                String tag = TAG;
                Logger2.warn(tag, "db ocr version:" + mTriggerModeAndEngineVersion[1] + ", curr ocr version:" + engineVersion);
            }

            // The source bitmap is rotated by a native routine when the process name matches the
            // one checked here, and by the Java routine otherwise. A null result stops the run
            // without calling the result listeners.
            Bitmap rotatedBitmap = TextUtils.equals(Application.getProcessName(),
                    "com.hihonor.photos") ?
                    BitmapUtil.rotateBitmapByNative(session.getSourceBitmap(), session.getBitmapRotation(),
                            false)
                    : BitmapUtil.rotateBitmap(session.getSourceBitmap(), session.getBitmapRotation(), false);

            if (rotatedBitmap == null) {
                if (session.getSourceBitmap() != null) {
                    Logger2.info(TAG,
                            "session SourceBitmap isRecycled:" + session.getSourceBitmap().isRecycled());
                }
                Logger2.info(TAG, "rotatedBitmap is null, stop OCR!" + session);
                return;
            }
            session.setSourceBitmap(rotatedBitmap);
            Logger2.info(TAG, "runOcr::after rotation size: "
                    + session.getSourceBitmap().getWidth() + "x"
                    + session.getSourceBitmap().getHeight());
            // Stored data is used only when the engine is not newer, the stored rotation angle is
            // non-zero, and that angle matches the session's rotation.
            if (!needOverWriteMagicTextContent && ocrDataInDb != null && ocrDataInDb.getOrigRotationAngle() != 0) {
                session.setOcrScene(mTriggerModeAndEngineVersion[0]);
                if (ocrDataInDb.matchOcrBitmapAngle(session.getBitmapRotation())) {
                    if (ocrDataInDb.getText() != null && !TextUtils.isEmpty(ocrDataInDb.getText().getValue())) {
                        if (magicTextContentInDb != null) {
                            Logger2.info(TAG, "runOcr：：use database data:" + ocrDataInDb + ",currSession:" + session);
                            // The stored result's coordinates come from its own bitmap size, so
                            // the current bitmap is scaled to match. The smaller sides are
                            // compared, which makes the ratio the same whichever side rotation
                            // made longer. For example, stored 1080x2400 against a session of
                            // 540x1200 gives 1080/540 = 2.0.
                            float scale = Math.min((float) ocrDataInDb.getOrigBitmapWidth(),
                                    (float) ocrDataInDb.getOrigBitmapHeight()) / Math.min((float) session.getOrigBitmapWidth(),
                                    (float) session.getOrigBitmapHeight());
                            session.setOrigBitmapWidth(ocrDataInDb.getOrigBitmapWidth());
                            session.setOrigBitmapHeight(ocrDataInDb.getOrigBitmapHeight());
                            Bitmap scaledBitmap;
                            if (TextUtils.equals(Application.getProcessName(), "com.hihonor.photos")) {
                                scaledBitmap = BitmapUtil.scaleBitmapByNative(session.getSourceBitmap(), scale, scale);
                            } else {
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                scaledBitmap = Bitmap.createBitmap(session.getSourceBitmap(), 0, 0, session.getSourceBitmap().getWidth(),
                                        session.getSourceBitmap().getHeight(), matrix, true);
                            }
                            // If scaling fails, the rotated but unscaled bitmap stays on the
                            // session.
                            if (scaledBitmap != null) {
                                session.setSourceBitmap(scaledBitmap);
                            }
                            processOcrData(mContext, session, ocrDataInDb, engineVersion, finalTriggerMode,
                                    MagicTextReporter.describeRunType(finalTriggerMode), entityDataInDb);
                            return;
                        }
                    } else if (!isEnforce) {
                        String tag = TAG;
                        Logger2.warn(tag, " photo already ocr and ocr result is null;");
                        //先report,再调用回调函数（region等）
                        MagicTextReporter.reportMagicTextOcrResult(mContext, mSafeIntent,
                                MagicTextReporter.describeRunType(finalTriggerMode),
                                session.getOrigBitmapWidth(), session.getOrigBitmapHeight(),
                                session.getBitmapType(), "success",
                                "client_db", session);
                        clearDirtyView(session, "already ocr");
                        acceptOcrResultFuction(null,isEnforce);
                        return;
                    }
                }
            }
            // Reached when nothing stored was usable, or when an enforced run meets a stored empty
            // result.
            detect(mContext, session, finalTriggerMode, false, engineVersion);
        });
    }

    private static Optional unzipMagicTextDataHelper(String jsonStr) {
        return OcrResultParser.ofJsonCompress(jsonStr);
    }

    /**
     * Uploads the image together with the original and corrected entity text. The isModify
     * argument sets only dataUploadStrategy. The common map's isModifyResult is always 1 on this
     * path, in contrast to 0 in the preference 0 or 1 branch of dealYoyoMessage.
     */
    private void updateData2Cloud(@NonNull MagicCvSession responseSession,
                                  String originEntityValue,
                                  String userCorrectedEntityValue, int isModify) {
        CompManager.getFirstComp(Idata2cloudComp.class).ifPresent(data2cloudComp -> {
            Bundle params = new Bundle();
            params.putInt("eventId", 1020300001);
            params.putInt("dataUploadStrategy", isModify);
            params.putParcelable("bitmap", responseSession.getSourceBitmap());
            String businessCallDetail = CallerKeyUtils.buildChannelKey(mContext);
            params.putString("businessCallDetail", businessCallDetail);
            params.putString("bitmapHash", responseSession.getBitmapHash());
            MagicTextData.OcrData ocrData = responseSession.getOcrData();
            if (ocrData != null && ocrData.getText() != null) {
                String text = ocrData.getText().getValue();
                if (text != null) {
                    params.putString("textValue", text);
                }
            }
            Map<String, Object> contentParam = new HashMap<>();
            contentParam.put("font", "font");
            contentParam.put("bitmapHash", responseSession.getBitmapHash());
            RegularTextInfo regularTextInfo = responseSession.getSortedOcrResult();
            int lineCounts = regularTextInfo == null ? 0 : MagicTextReporter.countLines(regularTextInfo);
            int language = responseSession.getOcrData() != null
                    ? MagicTextReporter.getPageLanguage(responseSession.getOcrData().getText()) : 0;
            contentParam.put("lineCounts", lineCounts);
            contentParam.put("language", language);
            contentParam.put("ocrValue", originEntityValue);
            contentParam.put("userCorrectedValue", userCorrectedEntityValue);
            params.putSerializable("contentParam", (Serializable) contentParam);
            params.putInt("itemDataVersion", 2);
            params.putInt("eventId", 1020300001);
            Map<String, Object> businessMap = new HashMap<>();
            businessMap.put("bitmapType", responseSession.getBitmapType());
            businessMap.put("imageDirection", responseSession.getBitmapRotation());
            businessMap.put("detectMode", responseSession.getDetectMode());
            businessMap.put("ocrValue", originEntityValue);
            businessMap.put("userCorrectedValue", userCorrectedEntityValue);
            if (ocrData != null) {
                Text ocrText = ocrData.getText();
                if (ocrText != null) {
                    businessMap.put("textResult", new Gson().toJson(ocrText));
                }
            }
            params.putSerializable("businessMap", (Serializable) businessMap);

            Map<String,Object> commonMap = new HashMap<>();
            commonMap.put("cvAlgorithmVersion", String.valueOf(responseSession.getOcrVersion()));
            commonMap.put("clientAppPackage", mContext.getPackageName());
            commonMap.put("business", "MagicText");
            commonMap.put("cvAlgorithmScene", responseSession.getOcrScene());
            commonMap.put("isModifyResult", 1);
            commonMap.put("saveImageTime", System.currentTimeMillis());
            commonMap.put("contentVersion", 2);
            params.putSerializable("commMap", (Serializable) commonMap);
            data2cloudComp.saveImage2cloud(mContext, params);
        });
    }

    /**
     * A receiver that is not registered raises IllegalArgumentException, which is caught and
     * logged here. That makes unregistering tolerant of a receiver that was never registered.
     */
    private void unRegister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            Logger2.warn(TAG, "register:context or receiver is null,unRegisterReceiver is failed");
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "Receiver not registered");
        }
    }

    /**
     * Sets the corrected text on every entity whose original text equals originEntityValue. The
     * stored record is rewritten only when at least one entity matched, both read and write
     * functions exist, and a record for the bitmap hash is already present. The rewrite uses the
     * session's current OCR data and version-1 entity data.
     */
    private void updateDbData(MagicCvSession session, String originEntityValue, String userCorrectedEntityValue) {
        RegularTextInfo regularTextInfo = session.getSortedOcrResult();
        if (regularTextInfo == null) {
            return;
        }
        CopyOnWriteArrayList<EntityInfo> entityInfos = regularTextInfo.getEntityResult();
        if (entityInfos == null || entityInfos.isEmpty()) {
            return;
        }
        long updateNums = entityInfos.stream().filter(entityInfo -> {
            return TextUtils.equals(entityInfo.getOriginalTextInfo(), originEntityValue);
        }).map(entityInfo -> {
            entityInfo.setUserCorrectedText(userCorrectedEntityValue);
            return entityInfo;
        }).count();
        if (updateNums < 1) {
            return;
        }
        if (session.getWriteFunction().isPresent() && session.getReadFunction().isPresent()) {
            MagicTextContent magicTextContent = session.getReadFunction().get().apply(session.getBitmapHash());
            if (magicTextContent == null) {
                Logger2.warn(TAG, "db no data of the bitmapHash" + session.getBitmapHash());
                return;
            }
            MagicTextData.EntityData entityData = new MagicTextData.EntityData(
                    SupportEntityType.getInstance().getSupportNluEntities(), true,
                    regularTextInfo.getEntityResult(), regularTextInfo.isContainNluTime(), 1);
            magicTextContent.setMagicTextData(OcrResultParser.toJsonCompress(new MagicTextData(entityData, session.getOcrData())));
            session.getWriteFunction().get().accept(magicTextContent);
        }
    }

    @Override
    public boolean checkMediaSpec(String mimeType, int bitMapW, int bitMapH, boolean runOcrInBackgroud) {
        if (ParamChecker.isInvalid(TAG, "checkMediaSpec", "mimeType", mimeType)) {
            return false;
        }
        Logger2.info(TAG, "bitMapW: " + bitMapW + " - " + bitMapH);
        boolean isTypeOk = ConstantValue.getMagicTextSupportedMimeTypes().contains(mimeType);
        boolean isWhOk = isMagicTextSupportedWh(bitMapW, bitMapH, runOcrInBackgroud);
        if (!isTypeOk) {
            String runType = (runOcrInBackgroud ? "background"
                    : "foreground-auto");
            MagicTextReporter.reportMagicTextOcrResult(mContext, mSafeIntent, runType,
                    bitMapW, bitMapH, mimeType,
                    "img_error", "", null);
        }
        if (!TextUtils.isEmpty(checkMediaSessionId)) {
            MagicCvSession session = getCurrSession(checkMediaSessionId);
            if (session != null) {
                session.setBitmapType(mimeType);
            }
        }
        Logger2.info(TAG, "checkMediaSpec：" + (isTypeOk && isWhOk));
        boolean isFromGlobalLasso = "GlobalLasso".equals(MagicTextEngine.getChannelValue(checkMediaSessionId));
        return isTypeOk && (isFromGlobalLasso || isWhOk);
    }

    /**
     * 511 has no 0x200 bit, so setMaskOverlayStatus applies it even while magic text is disabled.
     */
    public void clearMask(String sessionId) {
        setMaskOverlayStatus(sessionId, 511);
    }

    @Override
    public void destroySession(String magicTextSessionId) {
        if (ParamChecker.isInvalid(TAG, "destroySession", "sessionId", magicTextSessionId)) {
            return;
        }
        Logger2.info(TAG, "destroySession::" + magicTextSessionId);
        if (this.sessionMap != null) {
            MagicCvSession session = sessionMap.remove(magicTextSessionId);
            if (session != null) {
                session.getViewManager().destroy();
                session.setAbsOcrViewManager(null);
                TaskExecutor.getInstance().cancel(session.getSessionId());
            }
            if (sExtraMap.containsKey(magicTextSessionId + "channel")) {
                sExtraMap.remove(magicTextSessionId + "channel");
            }
            if (sExtraMap.containsKey(magicTextSessionId + "bitmapHash")) {
                sExtraMap.remove(magicTextSessionId + "bitmapHash");
            }
        }
    }

    @Override
    public String createSession(@NonNull ViewGroup targetLayout) {
        return createSession(targetLayout, false);
    }

    @Override
    public Optional<MagicTextContent> detect(Bitmap bitmap, Context context, int imageRotation) {
        return detect(bitmap, context, imageRotation, false);
    }

    @Override
    public void detectWithUi(String sessionId, @Nullable Bitmap currBitmap, String bitmapHash, int bitmapRotation,
                             Function<String, MagicTextContent> readFunction,
                             Consumer<MagicTextContent> writeFunction, boolean isEnforce) {
        mSafeIntent.putLong("key_ocr_detect_start_time", System.currentTimeMillis());
        TaskExecutor.getInstance().submit(new ExecutorTask() {
            @Override
            public String getTag() {
                return sessionId;
            }

            @Override
            public void run() {
                synchronized (OCR_LOCK) {
                    if (ParamChecker.isInvalid(TAG, "detectWithUi", "sessionId", sessionId)) {
                        return;
                    }
                    if (ParamChecker.isInvalid(TAG, "detectWithUi", "currBitmap", currBitmap)) {
                        return;
                    }
                    MagicCvSession session = getCurrSession(sessionId);
                    if (ParamChecker.isInvalid(TAG, "detectWithUi", "currSession", session)) {
                        return;
                    }

                    // Reads the setting and refreshes the cached flag, so later UI-side gates see
                    // the current value.
                    if (!enableMagicText("detectWithUi")) return;

                    if (!MagicTextTips.sIsShowedIconTips) {
                        changeTipsStatus();
                    }
                    // The same hash and rotation with non-empty recognized text ends the request
                    // before any rotation or detection. processOcrData nulls this value for
                    // gallery edge captions so that they are retried.
                    if (session.getSortedOcrResult() != null && Objects.equals(session.getBitmapHash(), bitmapHash)
                            && session.getBitmapRotation() == bitmapRotation
                            && !TextUtils.isEmpty(session.getSortedOcrResult().getValue())) {
                        Logger2.warn(TAG, "Existing results, stop ocr,isEnforceOcr:" + isEnforce + ",Session:" + session);
                        return;
                    }
                    if(currBitmap.isRecycled()){
                        Logger2.warn(TAG,"sourceBitmap is recycled, stop detectWithUi");
                        return;
                    }else {
                        Logger2.debug(TAG,"detectWithUi,sourceBitmap isRecycled:"+currBitmap.isRecycled());
                    }
                    session.setBitmapHash(bitmapHash);
                    session.setBitmapRotation(bitmapRotation);
                    session.setSourceBitmap(currBitmap);
                    session.setOrigBitmapWidth(currBitmap.getWidth());
                    session.setOrigBitmapHeight(currBitmap.getHeight());
                    // A "notepad" session always uses the engine's own database functions and
                    // ignores the read and write functions passed in.
                    if (!TextUtils.isEmpty(getChannelValue(session.getSessionId()))
                            && getChannelValue(session.getSessionId()).equals("notepad")) {
                        session.setReadFunction(MMSDataReadFunction);
                        session.setWriteFunction(MMSDataWriteFunction);
                    } else {
                        session.setReadFunction(readFunction);
                        session.setWriteFunction(writeFunction);
                    }
                    // The NLU initializer lives for the whole runOcr call. Releasing it in finally
                    // frees it even when runOcr throws.
                    NluInitializer builder = new NluInitializer();
                    try {
                        builder.preInit(mContext, (code, msg) -> {
                            String tag = TAG;
                            Logger2.info(tag, "Nlu pre initialization success.");
                        });
                        runOcr(session, isEnforce);
                    } finally {
                        builder.release();
                    }
                }
            }
        });
    }

    /**
     * The only method that writes isMagicTextTurnOn. Callers on the UI side depend on it having
     * run recently.
     */
    public boolean getMagicTextSwitch(@NonNull String caller) {
        boolean ret = MagicUtils.isMagicTextTurnOn(mContext);
        this.isMagicTextTurnOn.set(ret);
        Logger2.info(TAG, "[" + caller + "]switchFlag:" + ret);
        return ret;
    }

    @Override
    public String getOcrText(String sessionId) {
        if (ParamChecker.isInvalid(TAG, "getOcrText", "sessionId", sessionId)) {
            return "";
        }
        MagicCvSession session = getCurrSession(sessionId);
        if (ParamChecker.isInvalid(TAG, "getOcrText", "currSession", session)) {
            return "";
        }
        return CompManager.getFirstComp(IocrResultParser.class).map(iocrResultParser ->
                iocrResultParser.getRegularTextString(session.getSortedOcrResult())).orElse("");
    }

    /**
     * Called once per createSession. Overriding it changes the view manager that every new session
     * gets.
     */
    public AbsOcrViewManager getOcrViewManager(MagicCvSession session, boolean directShowMask) {
        return new OcrViewManager(session, directShowMask);
    }

    @Override
    public void handleOnTouchEvent(String sessionId, MotionEvent event) {
        this.mCurrDownTouchEvent = event;
        if (ParamChecker.isInvalid(TAG, "handleOnTouchEvent", "magicTextSessionId", sessionId)) {
            return;
        }
        if (ParamChecker.isInvalid(TAG, "handleOnTouchEvent", "event", event)) {
            return;
        }
        MagicCvSession currSession = getCurrSession(sessionId);
        if (ParamChecker.isInvalid(TAG, "handleOnTouchEvent", "currSession", currSession)) {
            return;
        }
        if (!this.isMagicTextTurnOn.get()) {
            Logger2.warn(TAG, "handleOnTouchEvent::enableMagicTextInUi stop:session=" + currSession.getSessionId());
            return;
        }
        currSession.getViewManager().handleOnTouchEvent(event, currSession.getTargetRect(), currSession.getBitmapRenderRect());
    }

    @Override
    public boolean inTextArea(String sessionId, MotionEvent event) {
        if (ParamChecker.isInvalid(TAG, "inTextArea", "sessionId", sessionId)) {
            return false;
        }
        if (ParamChecker.isInvalid(TAG, "inTextArea", "event", event)) {
            return false;
        }
        MagicCvSession session = getCurrSession(sessionId);
        if (ParamChecker.isInvalid(TAG, "inTextArea", "currSession", session)) {
            return false;
        }
        if (!getMagicTextSwitch("inTextArea")) {
            Logger2.info(TAG, "inTextArea::enableMagicTextInUi stop:session=" + session.getSessionId());
            return false;
        }
        boolean isInArea = false;
        if (session.getViewManager() != null) {
            isInArea = session.getViewManager().inTextArea(event);
        }
        return isInArea;
    }

    @Override
    public void init(Context context, String mBaseVersion) {
        if (ParamChecker.isInvalid(TAG, "init", "context", context)) {
            return;
        }
        if (context instanceof Activity) {
            mSafeIntent = new IntentParams(((Activity) context).getIntent());
        }
        CommonIntentParams.fillCommonParams(context, mSafeIntent, context.getClass().getSimpleName(), (context instanceof Activity) ? "non_lens_page" : "non_lens_non_page");

        this.mContext = context;
        registerComponents();
        if(MMSDataReadFunction==null){
            this.MMSDataReadFunction=new MMSDataReadFunction(mContext);
        }
        if(MMSDataWriteFunction==null){
            this.MMSDataWriteFunction=new MMSDataWriteFunction(mContext);
        }
        if (!mIocrDetectorOpt.isPresent()) {
            mIocrDetectorOpt = CompManager.getFirstComp(IocrDetector.class);
            if (mIocrDetectorOpt.isPresent() && mIocrDetectorOpt.get() instanceof OcrClientDetectorComp) {
                OcrClientDetectorComp mIocrDetector = (OcrClientDetectorComp) mIocrDetectorOpt.get();
                mIocrDetector.setAllowOcrCloud(false);
            }
        }
        //启动时在后台加载实体
        TaskExecutor.getInstance().submit(() -> {
            CompManager.getFirstComp(IbrainSupport.class)
                    .ifPresent(iBrainSupport ->
                            iBrainSupport.getSupportEntities(context.getApplicationContext()));
        });
        registerSwitchReceiver(mContext);
        ResourcesUtil.getInstance().init(mContext);
        // In the matching process only, a shared library is copied into the private "libs"
        // directory and loaded from there. A failure to resolve the path is logged and the load is
        // skipped.
        if (TextUtils.equals(Application.getProcessName(), "com.hihonor.photos")) {
            ResourcesUtil.getInstance().copyMagicTextSoFile(mContext);
            File cacheDir = mContext.getDir("libs", Context.MODE_PRIVATE);
            try {
                String cachePath = cacheDir.getCanonicalPath();
                System.load(cachePath + File.separator + "libmagictext-lib.so");
            } catch (IOException e) {
                Logger2.error(TAG, "get path error");
            }
        }
        HapticUtils.init(mContext.getApplicationContext());
        initMagicTextResources(mContext);
        Logger2.info(TAG, "base aar Version:" + mBaseVersion);
    }

    /**
     * Only the private detect consults this, and only for automatic foreground runs. It checks
     * battery temperature, then the power property, then power-save mode, and the first condition
     * that fails reports the reason and stops. For example, a temperature of 425 stops the run,
     * and -1 passes. Registering a null receiver only returns the current sticky battery intent.
     */
    public boolean isCanRunOcr(Context context, MagicCvSession session) {
        if (context == null) {
            return false;
        }
        Intent batteryStatus = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED), 2);
        if (batteryStatus != null) {
            int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, DEFAULT_VALUE);
            Logger2.info(TAG, "device.batter temperature: " + temperature);
            if (temperature >= MAX_BATTERY_TEMPERATURE) {
                MagicTextReporter.reportMagicTextOcrResult(context, mSafeIntent,
                        "foreground-auto",
                        session.getOrigBitmapWidth(), session.getOrigBitmapHeight(),
                        session.getBitmapType(), "high_temperature",
                        "", session);
                Logger2.info(TAG, "runocr：：stop ::temperature 42°");
                return false;
            }
        }

        int powerValue = HonorSdkAdapter.getPropertyInt("persist.sys.smart_power",
                DEFAULT_VALUE);
        Logger2.info(TAG, "device.batter powerValue: " + powerValue);
        if (powerValue == LOW_POWER_FLAG) {
            MagicTextReporter.reportMagicTextOcrResult(context, mSafeIntent,
                    "foreground-auto",
                    session.getOrigBitmapWidth(), session.getOrigBitmapHeight(),
                    session.getBitmapType(), "low_power_mode",
                    "", session);
            Logger2.info(TAG, "runocr：：stop ::Low battery");
            return false;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isSaveMode = powerManager.isPowerSaveMode();
        Logger2.info(TAG, "device.batter isSaveMode: " + isSaveMode);
        if (isSaveMode) {
            MagicTextReporter.reportMagicTextOcrResult(context, mSafeIntent,
                    "foreground-auto",
                    session.getOrigBitmapWidth(), session.getOrigBitmapHeight(),
                    session.getBitmapType(), "power_saving_mode",
                    "", session);
            Logger2.info(TAG, "runocr：：stop ::Power saving mode");
        }
        return !isSaveMode;
    }

    @Override
    public boolean isNeedInterruption(String sessionId) {
        return isNeedInterruption(sessionId, mCurrDownTouchEvent);
    }

    @Override
    public boolean isSupportedMediaSize(int bitMapW, int bitMapH, boolean runOcrInBackgroud) {
        Logger2.info(TAG, "bitMapW: " + bitMapW + " - " + bitMapH);
        boolean result = isMagicTextSupportedWh(bitMapW, bitMapH, runOcrInBackgroud);
        Logger2.info(TAG, "checkMediaSupportedWH：" + result);
        return result;
    }

    @Override
    public boolean isSupportedMediaType(String mimeType, boolean runOcrInBackgroud) {
        if (ParamChecker.isInvalid(TAG, "checkMediaType", "mimeType", mimeType)) {
            return false;
        }
        boolean isTypeOk = ConstantValue.getMagicTextSupportedMimeTypes().contains(mimeType);
        if (!isTypeOk) {
            String runType = (runOcrInBackgroud ? "background"
                    : "foreground-auto");
            MagicTextReporter.reportMagicTextOcrResult(mContext, mSafeIntent, runType, -1, -1,
                    mimeType, "img_error", "", null);
        }
        if (!TextUtils.isEmpty(checkMediaSessionId)) {
            MagicCvSession session = getCurrSession(checkMediaSessionId);
            if (session != null) {
                session.setBitmapType(mimeType);
            }
        }
        Logger2.info(TAG, "checkMediaType：" + isTypeOk);
        return isTypeOk;
    }

    @Override
    public void magicSwitchChange(boolean enable) {
        Iterator<MagicCvSession> it = sessionMap.values().iterator();
        while (it.hasNext()) {
            MagicCvSession session = it.next();
            AbsOcrViewManager mAbsOcrViewManager = session.getViewManager();
            if (mAbsOcrViewManager instanceof OcrViewManager) {
                OcrViewManager ocrViewManager = (OcrViewManager) mAbsOcrViewManager;
                if (!getMagicTextSwitch("magicSwitchChange")) {
                    ocrViewManager.setMaskOverlayStatus(511);
                } else {
                    if (session.getSortedOcrResult() != null) {
                        ocrViewManager.setMaskOverlayStatus(544);
                    }
                }
            }
        }

    }

    @Override
    public void putExtraInfo(String sessionId, String key, Object value) {
        if ("isShowBar".equals(key)) {
            if (value instanceof Boolean) {
                Boolean isShowBar = (Boolean) value;
                if (isShowBar != null) {
                    hideAllSessionTextIcon(!isShowBar.booleanValue());
                }
            }
            sessionId = "";
        } else if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        if (ParamChecker.isInvalid(TAG, "putExtraInfo", "key", key)) {
            return;
        }
        if (key.equals("enterPullDown")) {
            //当前sessionid 中断
            sExtraMap.put(sessionId + NEED_INTERRUPT_SELECT_TEXT_FOR_GALLERY, Boolean.TRUE);
        } else if (key.equals("exitPullDown")) {
            //当前session恢复
            sExtraMap.put(sessionId + NEED_INTERRUPT_SELECT_TEXT_FOR_GALLERY, Boolean.FALSE);
        }
        // 记录渠道信息
        if (mSafeIntent != null && TextUtils.equals(key, "channel")) {
            mSafeIntent.putString("channel", "" + value);
        }
        if (ParamChecker.isInvalid(TAG, "putExtraInfo", "message", value)) {
            return;
        }
        sExtraMap.put(sessionId + key, value);
    }

    @Override
    public void receiveYoYoMessage(String sessionId,
                                   String originEntityValue,
                                   String userCorrectedEntityValue,
                                   int userPreference) {
        TaskExecutor.getInstance().submit(new ExecutorTask() {
            @Override
            public int getTaskType() {
                return 0;
            }

            @Override
            public String getTag() {
                return TAG;
            }

            @Override
            public void run() {
                dealYoyoMessage(sessionId, originEntityValue, userCorrectedEntityValue, userPreference);
            }
        });
    }


    @Override
    public void release() {
        if (this.sessionMap != null) {
            Logger2.info(TAG, "release：" + "size=" + sessionMap.size());
            Iterator<MagicCvSession> it = sessionMap.values().iterator();
            while (it.hasNext()) {
                MagicCvSession session = it.next();
                session.getViewManager().destroy();
                session.setAbsOcrViewManager(null);
            }
            sessionMap.clear();
        }
        sExtraMap.clear();
        if (mMagicSwitchReceiver != null) {
            unRegister(mContext, mMagicSwitchReceiver);
            mMagicSwitchReceiver = null;
        }
        ResourcesUtil.getInstance().release();
        if (mContext instanceof Application) {
            mIocrDetectorOpt.ifPresent(detector -> {
                detector.release(mContext);
            });
        }
    }

    @Override
    public void report(int eventId, LinkedHashMap<String, Object> contentMap) {
        if (!this.isMagicTextTurnOn.get()) {
            Logger2.warn(TAG, "report::MagicText is Turn Off!");
            return;
        }
        if (ParamChecker.isInvalid(TAG, "report", "contentMap", contentMap)) {
            return;
        }
        if (eventId == 991619004) {
            Logger2.info(TAG, "report api invoke:" + eventId);
        }
    }

    /**
     * Does nothing until the session has a sorted result. True pops the select-all action, and
     * false clears the selection.
     */
    public void selectAll(String magicTextSessionId, boolean flag) {
        MagicCvSession session = getCurrSession(magicTextSessionId);
        if (session == null || session.getSortedOcrResult() == null) {
            return;
        }
        if (flag) {
            session.getViewManager().popSelectAll();
        } else {
            session.getViewManager().unSelectAll();
        }
    }

    @Override
    public void setBussinessEnableFunction(Function<String, Boolean> bussinessEnableFunction) {
        this.mBusinessEnableFunction = bussinessEnableFunction;
    }

    /**
     * Unknown session ids are ignored without logging, as in setSelectAllFunction.
     */
    public void setClickOutSideFunction(Consumer<Boolean> click, String magicTextSessionId) {
        MagicCvSession session = getCurrSession(magicTextSessionId);
        if (session != null) {
            session.getViewManager().setClickOutSideFunction(click);
        }
    }

    public void setEntityResultFunction(Consumer<String> entityResultFunction) {
        this.mEntityResultFunction = entityResultFunction;
    }

    @Override
    public void setImportantForAccessibility(String sessionId, int mode) {
        if (ParamChecker.isInvalid(TAG, "setImportantForAccessibility", "sessionId", sessionId)) {
            return;
        }
        MagicCvSession currSession = getCurrSession(sessionId);
        if (ParamChecker.isInvalid(TAG, "setImportantForAccessibility", "currSession", currSession)) {
            return;
        }
        AbsOcrViewManager viewManager = currSession.getViewManager();
        if (viewManager != null) {
            viewManager.setImportantForAccessibility(mode);
        }
    }

    @Override
    public void setMaskOverlayStatus(String sessionId, int status) {
        if (ParamChecker.isInvalid(TAG, "setMaskViewStatus", "sessionId", sessionId)) {
            return;
        }
        MagicCvSession currSession = getCurrSession(sessionId);
        if (currSession == null) {
            return;
        }
        // 魔法识屏关闭状态下，不显示
        if ((status & 0x200) > 0 && !enableMagicTextInUi()) {
            return;
        }
        if (currSession.getViewManager() != null) {
            currSession.getViewManager().setMaskOverlayStatus(status);
        }
    }

    /**
     * Read only by the three-argument createSession at the moment a session is created.
     */
    public void setMaskViewBackground(Bitmap renderedBitmap) {
        this.mMaskBackground = renderedBitmap;
    }

    public void setOcrResultFunction(BiConsumer<String, Boolean> ocrResultFunction) {
        this.ocrResultFunction = ocrResultFunction;
    }

    public void setSelectAllFunction(Consumer<String> selectAll, String magicTextSessionId) {
        MagicCvSession session = getCurrSession(magicTextSessionId);
        if (session != null) {
            session.getViewManager().setSelectAllFunction(selectAll);
        }
    }

    @WorkerThread
    public void showResult(MagicCvSession session, MagicTextData.OcrData ocrData, boolean isEnforce) {
        uiHandler.post(() -> {
            if (!enableMagicTextInUi()) {
                String tag = TAG;
                Logger2.warn(tag, "magic text function is disabled, stop show magic text");
                return;
            }
            boolean empty = Optional.ofNullable(session)
                    .map(curSession -> curSession.getSortedOcrResult())
                    .map(sortedOcrResult -> sortedOcrResult.getLines())
                    .map(list -> list.isEmpty())
                    .orElse(true);
            if (empty) {
                Logger2.warn(TAG, "ocr result is empty,stop show magic text");
                return;
            }
            String tag = TAG;

            if (this.sessionMap != null && this.sessionMap.containsKey(session.getSessionId())) {
                session.getViewManager().initResultView(session, ocrData);
                String runFrom = getChannelValue(session.getSessionId());
                if(runFrom.equals("gallery") && isEnforce)
                {
                    if(mCurrDownTouchEvent!=null){
                        Point tmpPoint = TouchPointUtils.pointFromEvent(mCurrDownTouchEvent);
                        session.getViewManager().firstSelect(tmpPoint);
                    }
                }
                reportShowMagicTextView(session);
            } else {
                Logger2.warn(tag, "currSession has invalid");
            }

        });
    }

    @Override
    public Optional<MagicTextData> unzipMagicTextData(MagicTextContent magicTextContentInDb) {
        return Optional
                .ofNullable(magicTextContentInDb)
                .map(MagicTextContent::getMagicTextData)
                .map(jsonStr -> unzipMagicTextDataHelper(jsonStr))
                .orElse(Optional.empty());
    }

    @Override
    public void updateMaskViewRect(@NonNull String sessionId, Rect targetRect, Rect bitmapRenderRect) {
        if (ParamChecker.isInvalid(TAG, "updateMaskViewRect", "sessionId", sessionId)) {
            return;
        }
        if (ParamChecker.isInvalid(TAG, "updateMaskViewRect", "targetRect", targetRect)) {
            return;
        }
        if (ParamChecker.isInvalid(TAG, "updateMaskViewRect", "bitmapRenderRect", bitmapRenderRect)) {
            return;
        }
        MagicCvSession currSession = getCurrSession(sessionId);
        if (ParamChecker.isInvalid(TAG, "updateMaskViewRect", "currSession", currSession)) {
            return;
        }

        currSession.setTargetRect(new Rect(targetRect));
        currSession.setBitmapRenderRect(new Rect(bitmapRenderRect));
        currSession.getViewManager().updateMaskViewRect(targetRect, bitmapRenderRect);
    }

    @Override
    public String createSession(@NonNull ViewGroup targetLayout, boolean directShowMask) {
        if (ParamChecker.isInvalid(TAG, "createSession", "targetLayout", targetLayout)) {
            return "";
        }

        registerSwitchReceiver(mContext);
        MagicCvSession session = new MagicCvSession();

        AbsOcrViewManager mAbsOcrViewManager = getOcrViewManager(session, directShowMask);
        mAbsOcrViewManager.setYoYoCallback(this);
        session.setViewManager(mAbsOcrViewManager, targetLayout);
        session.setReportIntent(mSafeIntent);
        Logger2.debug(TAG, "create session:" + session.getSessionId());
        sessionMap.put(session.getSessionId(), session);
        checkMediaSessionId=session.getSessionId();
        return session.getSessionId();
    }

    // 获取数据然后返回相关信息

    /***
     *
     * @param bitmap 识别图像
     * @param context
     * @param bitmapRotation 图像方向
     * @param from 是否启用小语种识别
     * @return MagicTextContent
     */
    @Override
    public Optional<MagicTextContent> detect(Bitmap bitmap, Context context, int bitmapRotation, boolean from) {
        mSafeIntent.putLong("key_ocr_detect_start_time", System.currentTimeMillis());
        synchronized (OCR_LOCK) {
            if (ParamChecker.isInvalid(TAG, "detect", "bitmap", bitmap)) {
                return Optional.empty();
            }
            if (ParamChecker.isInvalid(TAG, "detect", "context", context)) {
                return Optional.empty();
            }
            // 创建会话，区别于ui调用
            MagicCvSession session = new MagicCvSession();
            if (bitmap != null && !bitmap.isRecycled()) {
                if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
            } else {
                return Optional.empty();
            }
            session.setSourceBitmap(bitmap);
            session.setBitmapRotation(bitmapRotation);
            // Without a detector the version falls back to 1000000. The private detect then
            // returns empty anyway, because it finds no detector.
            int ocrVersion = (int) mIocrDetectorOpt.map(detector -> detector.getVersion(context)).orElse(1000000);
            session.setOcrVersion(ocrVersion);
            session.setOcrScene(0);

            return detect(context, session, TRIGGER_MODE_BACKGROUND, from, ocrVersion);
        }
    }

    @Override
    public boolean isNeedInterruption(String sessionId, MotionEvent event) {
        if (ParamChecker.isInvalid(TAG, "isNeedInterruption", "sessionId", sessionId)) {
            return false;
        }
        MagicCvSession session = getCurrSession(sessionId);
        if (ParamChecker.isInvalid(TAG, "isNeedInterruption", "currSession", session)) {
            return false;
        }
        if (!this.isMagicTextTurnOn.get()) {
            return false;
        }
        AbsOcrViewManager viewManager = session.getViewManager();
        if (viewManager != null) {
            return viewManager.isNeedInterruption(event);
        }
        return false;
    }

    @Override
    public void setOcrResultFunction(Consumer<String> ocrResultFunction) {
        mOcrResultFunction = ocrResultFunction;
    }

    @Override
    public String createSession(@NonNull ViewGroup targetLayout, boolean directShowMask, boolean monitorLayoutChanges) {
        if (ParamChecker.isInvalid(TAG, "createSession", "targetLayout", targetLayout)) {
            return "";
        }

        String sessionId = createSession(targetLayout, directShowMask);
        MagicCvSession session = sessionMap.get(sessionId);
        session.getViewManager().setDirectShowMask(monitorLayoutChanges);
        session.getViewManager().setMaskViewBackground(mMaskBackground);

        return session.getSessionId();
    }

    /**
     * Automatic mode first passes isCanRunOcr and uses the right-direction detect mode, while
     * other modes use the all-direction mode. A missing detector or a null result makes the
     * listeners receive null. The sizes are taken from the session's current bitmap, which in the
     * foreground path is the rotated one, and they overwrite the session's original size. The
     * result goes to processOcrData with no database run type or entities, marking it as fresh.
     */
    private Optional<MagicTextContent> detect(Context context, MagicCvSession session, int triggerMode, boolean isMirror, int ocrVersion) {
        String tag = TAG;
        Logger2.info(tag, "run ocr detector::triggerMode: [" + triggerMode + "]" + ",session:" + session);
        if (triggerMode == TRIGGER_MODE_FOREGROUND_AUTO && !isCanRunOcr(context, session)) {
            return Optional.empty();
        }

        DetectMode detectMode = triggerMode == TRIGGER_MODE_FOREGROUND_AUTO ? DetectMode.ALL_LIEN_WITH_DIRECTION_RIGHT :
                DetectMode.ALL_LINE_WITH_DIRECTION;
        session.setDetectMode(detectMode.getValue());

        Optional<IocrDetector> ocrDetector = mIocrDetectorOpt;
        if (!ocrDetector.isPresent()) {
            Logger2.error(tag, "ocrDetector not found. detect stop.");
            acceptOcrResultFuction(null,triggerMode == TRIGGER_MODE_FOREGROUND_ENFORCE);
            return Optional.empty();
        }
        Optional<MagicTextData.OcrData> ocrDataOpt = Optional.empty();
        if (ocrDetector.isPresent()) {
            OCRRequestData ocrRequestData = new OCRRequestData();
            ocrRequestData.setDetectMode(detectMode.getValue());
            ocrRequestData.setMinorLanguage(isMirror);
            DetectRequest2 detectRequest =
                    new DetectRequest2<>(session.getSourceBitmap(),
                            ocrRequestData);
            DetectResult2 detectResult = ocrDetector.get().detect(context, detectRequest);
            if (detectResult != null) {
                ocrDataOpt = Optional.ofNullable((MagicTextData.OcrData) detectResult.getResult());
            }
        }

        if (!ocrDataOpt.isPresent()) {
            Logger2.error(tag, "detect result null, stop.");
            // A detector that returns nothing is still reported with status "success" and the
            // client_algorithm strategy.
            MagicTextReporter.reportMagicTextOcrResult(context, mSafeIntent,
                    MagicTextReporter.describeRunType(triggerMode),
                    session.getOrigBitmapWidth(), session.getOrigBitmapHeight(),
                    session.getBitmapType(), "success",
                    "client_algorithm", session);
            acceptOcrResultFuction(null,triggerMode == TRIGGER_MODE_FOREGROUND_ENFORCE);
            return Optional.empty();
        }
        MagicTextData.OcrData ocrData = ocrDataOpt.get();
        Bitmap originBitmap = session.getSourceBitmap();
        ocrData.setOrigBitmapWidth(originBitmap.getWidth());
        ocrData.setOrigBitmapHeight(originBitmap.getHeight());
        // The expected angle and the database angle are both derived from the session rotation.
        // runOcr later compares this stored angle through matchOcrBitmapAngle to decide whether
        // the record can be reused.
        ocrData.calculateAndSetExpectAngle(session.getBitmapRotation());
        ocrData.saveBitmapDbAngle(session.getBitmapRotation());
        session.setOrigBitmapWidth(originBitmap.getWidth());
        session.setOrigBitmapHeight(originBitmap.getHeight());
        Logger2.info(tag, "run ocr Detector: " + ocrData);

        return processOcrData(context, session, ocrData, ocrVersion, triggerMode, null, null);
    }
}
