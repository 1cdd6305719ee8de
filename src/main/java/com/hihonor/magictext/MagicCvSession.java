/*
 * Mutable holder for one text-recognition session. It keeps the source bitmap and its size,
 * rotation, hash and type, the render, preview and target rectangles, the detection mode and OCR
 * version, the OCR data and sorted result, the report intent, a view manager, and callbacks for
 * enable checks, reading and writing. Each instance gets a random UUID session id, which can be
 * replaced. Callers fill the session through setters and read it back through getters. The read
 * and write callbacks come back wrapped in Optional because they may be unset.
 */
package com.hihonor.magictext;

import SYLELIA.IntentParams;

import app.lens.tracking.MagicTextReporter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.views.AbsOcrViewManager;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

public class MagicCvSession {
    private AbsOcrViewManager absOcrViewManager;
    private String bitmapHash;
    private Rect bitmapRenderRect;
    private int bitmapRotation;
    private String bitmapType;
    private int detectMode;
    private ImageScene edgeTextScene;
    private Function<String, Boolean> enableFunction;
    private MagicTextData.OcrData mOcrData;
    private String ocrScene;
    private int ocrVersion;
    private int origBitmapHeight;
    private int origBitmapWidth;
    private Rect previewRenderRect;
    private Function<String, MagicTextContent> readFunction;
    private IntentParams reportIntent;
    /**
     * A new random UUID for each instance, so two sessions differ unless setSessionId overrides
     * one of them.
     */
    private String sessionId = UUID.randomUUID().toString();
    private RegularTextInfo sortedOcrResult;
    private Bitmap sourceBitmap;
    private Rect targetRect;
    private Consumer<MagicTextContent> writeFunction;

    public String getBitmapHash() {
        return this.bitmapHash;
    }

    public Rect getBitmapRenderRect() {
        // Returns a copy, so changing the returned Rect does not change the session;
        // getPreviewRenderRect, by contrast, returns the stored object.
        return new Rect(this.bitmapRenderRect);
    }

    public int getBitmapRotation() {
        return this.bitmapRotation;
    }

    public String getBitmapType() {
        return this.bitmapType;
    }

    public int getDetectMode() {
        return this.detectMode;
    }

    public ImageScene getEdgeTextScene() {
        return this.edgeTextScene;
    }

    public Function<String, Boolean> getEnableFunction() {
        return this.enableFunction;
    }

    public MagicTextData.OcrData getOcrData() {
        return this.mOcrData;
    }

    public String getOcrScene() {
        return this.ocrScene;
    }

    public int getOcrVersion() {
        return this.ocrVersion;
    }

    public int getOrigBitmapHeight() {
        return this.origBitmapHeight;
    }

    public int getOrigBitmapWidth() {
        return this.origBitmapWidth;
    }

    public Rect getPreviewRenderRect() {
        return this.previewRenderRect;
    }

    /**
     * Wrapped in Optional because this callback may never be set; getEnableFunction returns its
     * callback bare, with no such wrapper.
     */
    public Optional<Function<String, MagicTextContent>> getReadFunction() {
        return Optional.ofNullable(this.readFunction);
    }

    public IntentParams getReportIntent() {
        return this.reportIntent;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public RegularTextInfo getSortedOcrResult() {
        return this.sortedOcrResult;
    }

    public Bitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    public Rect getTargetRect() {
        // Returns a copy, while setTargetRect stores the caller's object, so later changes by that
        // caller still show up here.
        return new Rect(this.targetRect);
    }

    public AbsOcrViewManager getViewManager() {
        return this.absOcrViewManager;
    }

    public Optional<Consumer<MagicTextContent>> getWriteFunction() {
        return Optional.ofNullable(this.writeFunction);
    }

    public void setAbsOcrViewManager(AbsOcrViewManager absOcrViewManager) {
        this.absOcrViewManager = absOcrViewManager;
    }

    public void setBitmapHash(String bitmapHash) {
        this.bitmapHash = bitmapHash;
    }

    public void setBitmapRenderRect(Rect rect) {
        this.bitmapRenderRect = rect;
    }

    public void setBitmapRotation(int bitmapRotation) {
        this.bitmapRotation = bitmapRotation;
    }

    public void setBitmapType(String bitmapType) {
        this.bitmapType = bitmapType;
    }

    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    public void setEdgeTextScene(ImageScene imageScene) {
        this.edgeTextScene = imageScene;
    }

    public void setEnableFunction(Function<String, Boolean> function) {
        this.enableFunction = function;
    }

    public void setOcrData(MagicTextData.OcrData ocrData) {
        this.mOcrData = ocrData;
    }

    /**
     * Takes an int run type but stores the String that MagicTextReporter produces for it, so
     * getOcrScene returns that String.
     */
    public void setOcrScene(int runType) {
        this.ocrScene = MagicTextReporter.describeRunType(runType);
    }

    public void setOcrVersion(int ocrVersion) {
        this.ocrVersion = ocrVersion;
    }

    public void setOrigBitmapHeight(int origBitmapHeight) {
        this.origBitmapHeight = origBitmapHeight;
    }

    public void setOrigBitmapWidth(int origBitmapWidth) {
        this.origBitmapWidth = origBitmapWidth;
    }

    public void setPreviewRenderRect(Rect rect) {
        this.previewRenderRect = rect;
    }

    public void setReadFunction(Function<String, MagicTextContent> function) {
        this.readFunction = function;
    }

    public void setReportIntent(IntentParams intentParams) {
        this.reportIntent = intentParams;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSortedOcrResult(RegularTextInfo regularTextInfo) {
        this.sortedOcrResult = regularTextInfo;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public void setTargetRect(Rect rect) {
        this.targetRect = rect;
    }

    /**
     * Unlike setAbsOcrViewManager, this also gives the manager its parent view, so the manager
     * must not be null.
     */
    public void setViewManager(AbsOcrViewManager absOcrViewManager, ViewGroup viewGroup) {
        this.absOcrViewManager = absOcrViewManager;
        absOcrViewManager.setParentView(viewGroup);
    }

    public void setWriteFunction(Consumer<MagicTextContent> consumer) {
        this.writeFunction = consumer;
    }

    /**
     * Lists most fields, but leaves out mOcrData, ocrScene and reportIntent.
     */
    public String toString() {
        return "MagicCvSession{sessionId='" + this.sessionId + '\'' + ", targetRect=" + this.targetRect + ", sourceBitmap=" + this.sourceBitmap + ", origBitmapWidth=" + this.origBitmapWidth + ", origBitmapHeight=" + this.origBitmapHeight + ", bitmapRenderRect=" + this.bitmapRenderRect + ", previewRenderRect=" + this.previewRenderRect + ", bitmapHash='" + this.bitmapHash + '\'' + ", bitmapRotation=" + this.bitmapRotation + ", detectMode=" + this.detectMode + ", ocrVersion=" + this.ocrVersion + ", bitmapType=" + this.bitmapType + ", enableFunction=" + this.enableFunction + ", readFunction=" + this.readFunction + ", writeFunction=" + this.writeFunction + ", edgeTextScene=" + this.edgeTextScene + ", absOcrViewManager=" + this.absOcrViewManager + ", sortedOcrResult=" + this.sortedOcrResult + '}';
    }
}
