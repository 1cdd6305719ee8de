package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutBlock;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vision kit's screenshot layout (privacy region) detector (on-device vision
 * engine, not served by any registry). The regions are the text lines that tesseract finds: a line
 * that starts in the left third is the other party's message, one that starts further right and
 * ends in the right third is the user's own. A screenshot that has both kinds is a chat.
 */
public class RegionDetector extends VisionBinderClient {
    private static final int BLOCK_OTHER_TEXT = 1;

    private static final int BLOCK_OWN_TEXT = 3;

    private RegionDetector(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static RegionDetector getClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        return new RegionDetector(context, keepAliveTime, callerKey, options);
    }

    /**
     * Finds the layout of the screenshot.
     *
     * @param image image
     * @return code 0 with the layout; 101 when not open or without pixels; 1007 when tesseract fails
     */
    public VisionResult<VisionLayoutInfo> detect(VisionImage image) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        Text text = StandInImaging.recognizeText(bitmap);
        if (text == null) {
            return new VisionResult<>(1007, new VisionLayoutInfo(VisionLayoutCategory.OTHER, new ArrayList<>()));
        }
        int third = bitmap.getWidth() / 3;
        List<VisionLayoutBlock> blocks = new ArrayList<>();
        boolean hasOther = false;
        boolean hasOwn = false;
        for (TextBlock block : text.getBlocks()) {
            for (TextLine line : block.getTextLines()) {
                Rect rect = line.getLineRect();
                boolean isOwn = rect.left >= third && rect.right >= 2 * third;
                hasOwn |= isOwn;
                hasOther |= rect.left < third;
                blocks.add(new VisionLayoutBlock(isOwn ? BLOCK_OWN_TEXT : BLOCK_OTHER_TEXT, line.getCornerPoints()));
            }
        }
        VisionLayoutCategory category = hasOther && hasOwn ? VisionLayoutCategory.CHAT : VisionLayoutCategory.OTHER;
        return new VisionResult<>(0, new VisionLayoutInfo(category, blocks));
    }

    /**
     * Classifies the screenshot; the same reading as detect.
     *
     * @param image image
     * @return as detect
     */
    public VisionResult<VisionLayoutInfo> classifyRegion(VisionImage image) {
        return detect(image);
    }
}
