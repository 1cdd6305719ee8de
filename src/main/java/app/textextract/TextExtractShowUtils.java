/*
 * Static helpers that pass a captured bitmap to other screens and prepare assistant input for a
 * recognized text entity. Translation goes through a fragment host, and calendar recognition goes
 * through an explicit SEND intent. Assistant input is built from an NLU entity, the OCR selection
 * bounds of its words and a clipped image. A further helper spreads a row's leftover width among
 * its buttons. The methods share no state, and bad input is logged and answered with a plain
 * return.
 */
package app.textextract;

import host.FragmentHost;
import logging.Logger2;
import views.TextBlock2.NluEntityContainer;
import app.text.TextModel.OcrLine;
import operation.OperationType;
import app.text.OcrSelectionUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.lens.textextract.model.entity.AssistantInput;
import com.hihonor.magictext.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TextExtractShowUtils {
    private static final String TAG = "TextExtractShowUtils";
    /**
     * Spacing returned when the list is null or empty, so nothing is measured.
     */
    private static final int DEFAULT_BUTTON_SPACE = 100;
    /**
     * Added to the button count to give the number of gap slots the free width is divided into.
     */
    private static final int WEIGHT = 2;


    /**
     * Wraps the bitmap in a bundle and asks the host to show the fragment named
     * ImageTransFragment; with a null host only a log line is written.
     */
    public static void sendBitmapToTranslate(Bitmap bitmap, FragmentHost toTransBridge) {
        if (toTransBridge != null) {
            Bundle bundle = BitmapBundleUtils.createBitmapBundle(bitmap);
            toTransBridge.showFragment("ImageTransFragment", bundle);
        } else {
            Logger2.info(TAG, "to trans bridge is null");
        }
    }

    /**
     * Null entries add no width but still count in size(). For example, width 1080 with three
     * buttons of 200 gives (1080 - 600) / (3 + 2) = 96. If the buttons are wider than the width,
     * the result is negative, and integer division drops any remainder.
     */
    public static int calculateButtonSpace(List<View> neededButtons, int width) {
        if (neededButtons == null || neededButtons.isEmpty()) {
            return DEFAULT_BUTTON_SPACE;
        }
        int totalButtonWidth = 0;
        for (View neededButton : neededButtons) {
            if (neededButton != null) {
                totalButtonWidth += neededButton.getWidth();
            }
        }
        int neededButtonSize = neededButtons.size();
        int space = (width - totalButtonWidth) / (neededButtonSize + WEIGHT);
        Logger2.info(TAG, "creatNeededButton: screenWidth=" + width + ", space=" + space);
        return space;
    }

    /**
     * 通过intent将图片发送给日历识别
     *
     * @param context 上下文
     * @param bitmap  bitmap
     */
    public static void sendBitmapToCalendar(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            Logger2.info(TAG, "bitmap or context is null");
            return;
        }
        // The same MIME type is sent both as the content_type extra and as the intent type.
        final String actionName = "android.intent.action.SEND";
        final String contentType = "image/*";
        Intent assistantIntent = new Intent(actionName);
        // The explicit component targets only this one activity; if it is not installed,
        // startActivity throws the exception caught below.
        assistantIntent.setClassName("com.hihonor.calendar",
            "com.hihonor.calendar.ocr.screenshot.smart.SmartScanActivity");
        assistantIntent.putExtra("content_type", contentType);
        assistantIntent.putExtras(BitmapBundleUtils.createContentBundle(bitmap));
        assistantIntent.setType(contentType);

        try {
            context.startActivity(assistantIntent);
        } catch (ActivityNotFoundException e) {
            Logger2.info(TAG, "ActivityNotFoundException");
        }
    }

    /**
     * 创建助手入参
     * @param context context
     * @param nluEntityInfo nluEntityInfo
     * @param bitmap bitmap
     * @param nluPart nluPart
     * @return AssistantInput
     */
    public static AssistantInput buildAssistantInput(Context context, NluEntityInfo nluEntityInfo,
                                                     Bitmap bitmap, NluEntityContainer nluPart) {
        // Both start and end words are needed, for the selection bounds and for the line lookup.
        if (context == null || bitmap == null || nluPart == null || nluEntityInfo == null
                || nluEntityInfo.getStartWord() == null || nluEntityInfo.getEndWord() == null) {
            Logger2.info(TAG, "showAssistantEntity: nluEntityInfo error");
            return null;
        }
        try {
            RectF rectF = OcrSelectionUtils.getSelectionBounds(nluPart,
                    nluEntityInfo.getStartWord(), nluEntityInfo.getEndWord());
            List<OcrLine> lineInfos = nluPart.getLines();
            if (lineInfos == null || lineInfos.isEmpty()) {
                Logger2.info(TAG, "showAssistantEntity: lineInfos error");
                return null;
            }
            // The start word's line supplies the rotation for clipping; an out-of-range index
            // throws and ends in the null return below.
            OcrLine lineInfo = lineInfos.get(nluEntityInfo.getStartWord().getLineIndex());
            Optional<Bitmap> entityBitmap = BitmapUtil.clipBitMap(bitmap,
                    OcrSelectionUtils.toRect(rectF), lineInfo.getRotation());
            AssistantInput.Builder builder = new AssistantInput.Builder();
            // The session id is the entity's hash code as decimal text. District info reuses the
            // NLU text, a null street level becomes an empty string, and an empty clip falls back
            // to the whole bitmap.
            builder.setSessionId(String.valueOf(nluEntityInfo.hashCode()))
                .setModule("picture")
                .setNluText(nluEntityInfo.getNluText())
                .setOriginalText(nluEntityInfo.getOriginalText())
                .setUserCorrectedText(nluEntityInfo.getCorrectedText())
                .setDistrictInfo(nluEntityInfo.getNluText())
                .setType(nluEntityInfo.getType())
                .setStreetLocationLevel(nluEntityInfo.getStreetLocationLevel() == null
                        ? "" : nluEntityInfo.getStreetLocationLevel())
                .setHighlightStatus(OperationType.HIGHLIGHT.getName())
                .setEntityBitmap(entityBitmap.orElse(bitmap))
                .setShowBar(false)
                .setListPoint(new ArrayList<>())
                .setTouchPlace(1);
            return builder.build();
        } catch (RuntimeException ex) {
            Logger2.error(TAG, "creat ex: " + ex.getMessage());
            return null;
        }
    }
}
