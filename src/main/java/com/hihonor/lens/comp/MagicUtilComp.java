/*
 * Connects recognised-text entities to the assistant app through MagicUtils. showAssistantEntity
 * builds an input and posts the connection on the UI handler. It then waits for a callback that
 * writes the returned clip text back into the entity container and may turn on the experience
 * switch on a background thread. showEntityInfo crops the entity area from the picture and takes a
 * session id from the launching Activity's intent, then sends the built message on the UI handler.
 * The remaining methods forward to MagicUtils or NluEntityResult, or return fixed resource ids.
 */
package com.hihonor.lens.comp;

import views.TextBlock2.NluEntityContainer;

import app.textextract.TextExtractShowUtils;

import SYLELIA.IntentParams;

import logging.Logger2;

import executor.BackgroundExecutor;

import operation.OperationType;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.hihonor.lens.comp.magictext.IMagicUtilComp;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.lens.textextract.model.entity.AssistantInput;
import com.hihonor.magictext.R;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.NluEntityResult;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.utils.BitmapUtil;
import com.hihonor.magictext.utils.MagicUtils;
import com.hihonor.magictext.yoyowrap.AssistantDataWrap;
import com.hihonor.magictext.yoyowrap.IYoYoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicUtilComp implements IMagicUtilComp {
    private static final String TAG = "MagicUtilComp";
    /**
     * When the callback's pop argument equals this value, the experience status is set to true;
     * any other value leaves it unchanged.
     */
    private static final int POP_WINDOW_OPTION_ALWAYS = 1;


    /**
     * Puts entityInfo, with its corrected text set to clipText, into the container's entity list.
     * An empty clipText or a null container changes nothing. With a null or empty list, a fresh
     * list holding only this entity replaces it. Otherwise the matching element is removed first
     * so it appears once, and the entity is appended, which moves it to the end of the list. The
     * existing list is changed in place before being set back.
     */
    private void refreshEntity(String clipText, NluEntityInfo entityInfo, final NluEntityContainer ocrDataInfo) {
        if (TextUtils.isEmpty(clipText) || ocrDataInfo == null) {
            return;
        }
        List<NluEntityInfo> infoList = ocrDataInfo.getEntities();
        if (infoList == null || infoList.isEmpty()) {
            infoList = new ArrayList<>();
        } else {
            // 业务中已经更新过一次智慧，这里移除重新添加
            infoList.remove(entityInfo);
        }
        entityInfo.setCorrectedText(clipText);
        infoList.add(entityInfo);
        ocrDataInfo.setEntities(infoList);
    }

    @Override
    public void showAssistantEntity(final Context context, NluEntityInfo nluEntityInfo, final NluEntityContainer ocrDataInfo, Bitmap originBitmap) {
        // The entity is keyed by its hashCode as a string; for a hashCode of 12345 the key is
        // "12345". A reply refreshes the entity only when its key matches. The key is then
        // removed, so a second reply with the same key does not refresh again.
        final Map<String, NluEntityInfo> nluEntityInfoMap = new HashMap<>();
        nluEntityInfoMap.putIfAbsent(String.valueOf(nluEntityInfo.hashCode()), nluEntityInfo);
        // 构造input
        AssistantInput input = TextExtractShowUtils.buildAssistantInput(context, nluEntityInfo, originBitmap, ocrDataInfo);
        IYoYoCallback iYoYoCallback = new IYoYoCallback() {
            @Override
            public void receiveYoYoMessage(String key, String desc, String clipText, int pop) {
                // An empty key or clip text drops the whole reply, including the pop check below.
                if (TextUtils.isEmpty(clipText) || TextUtils.isEmpty(key)) {
                    return;
                }
                // 回来时检查是否是当前的
                NluEntityInfo localNluEntityInfo = nluEntityInfoMap.getOrDefault(key, null);
                if (localNluEntityInfo != null) {
                    // 刷新业务智慧
                    refreshEntity(clipText, nluEntityInfo, ocrDataInfo);
                    nluEntityInfoMap.remove(key);
                }
                // The pop check runs even when the key matched no pending entity. It is posted to
                // the background executor so updating the status does not run on the callback's
                // thread.
                BackgroundExecutor.getInstance().post(() -> {
                    if (pop == POP_WINDOW_OPTION_ALWAYS && context != null) {
                        MagicUtils.updateMagicTextExperienceStatus(context, true);
                        Logger2.debug(TAG, "turn on the switcher");
                    }
                });
            }
        };
        // 调用yoyo获取数据
        MagicUtils.runInUiHandler(() -> MagicUtils.connectToAssistant(context, input, iYoYoCallback));
    }

    @Override
    public void showEntityInfo(Context context, RegularTextInfo regularTextInfo, Bitmap originBitmap,
                               EntityInfo entityInfo, IYoYoCallback callback, ArrayList<Point> docPoints,
                               int entryId) {
        // A null regularTextInfo gives null line infos, and clipping then works from the entity's
        // own position infos.
        List textLineInfos = (regularTextInfo != null) ? regularTextInfo.getLineInfos() : null;
        // When clipping yields nothing, the bitmap is null and is still passed to the builder.
        Bitmap entityBitmap = (Bitmap) BitmapUtil.clipEntityZoneFromBitmap(originBitmap, entityInfo.getPositionInfos(), textLineInfos).orElse(null);
        // The session id is read only when context is an Activity; any other context sends an
        // empty string.
        IntentParams params = null;
        if (context instanceof Activity) {
            params = new IntentParams(((Activity) context).getIntent());
        }
        AssistantDataWrap.Builder builder = AssistantDataWrap.Builder.of();
        builder.setEntityInfo(entityInfo).setSessionId(params != null ? params.getString("sessionId") : "")
                .setModule("picture").setHighlightStatus(OperationType.HIGHLIGHT.getName())
                .setEntityBitmap(entityBitmap).setShowBar(false).setYoYoCallback(callback)
                .setListPoint(docPoints)
                .setTouchPlace(entryId);
        // build() runs inside the lambda, so the message is assembled when the UI handler runs it,
        // not at this call.
        MagicUtils.runInUiHandler(() -> MagicUtils.sendMsgToAssistant(context, builder.build()));
    }

    @Override
    public void detectAndSaveEntity(Context context, RegularTextInfo regularTextInfo, int entryId) {
        NluEntityResult.detectAndSaveEntity(context, regularTextInfo, entryId);
    }

    @Override
    public boolean checkYoYoExist(Context context) {
        return MagicUtils.isYoYoExist(context);
    }

    @Override
    public void popSearch(Context context, String recognizedText) {
        MagicUtils.popSearch(context, recognizedText);
    }

    @Override
    public void popSend(Context context, String recognizedText) {
        MagicUtils.popSend(context, recognizedText);
    }

    @Override
    public void popShare(Context context, String recognizedText) {
        MagicUtils.popShare(context, recognizedText);
    }


    @Override
    public void popTranslate(Context context, String recognizedText, boolean canTranslate) {
        MagicUtils.popTranslate(context, recognizedText, canTranslate);
    }

    @Override
    public int getRecognizedTextResId() {
        return R.string.layout_view_accessibility;
    }

    @Override
    public int getCopyResId() {
        return R.string.text_copied_to_clipboard;
    }

    @Override
    public int getMagicTextGuideTipsResId() {
        return R.string.first_guide_select_tips;
    }

    @Override
    public int getUnableObtainTextId() {
        return R.string.unable_obtain_text;
    }

    @Override
    public int getMagicTextHandDrawableId() {
        return R.drawable.ic_handleview;
    }

    @Override
    public boolean isYoYoExist() {
        // Reads a static flag without a context, unlike checkYoYoExist, which asks MagicUtils with
        // the given context.
        return MagicUtils.sYOYO_INSTALLED;
    }
}
