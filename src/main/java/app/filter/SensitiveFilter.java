package app.filter;

import app.channel.CallerKeyUtils;
import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;

import com.hihonor.mcs.intelligence.visionkit.api.SensitiveDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect.SensitiveInfo;
import com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect.SensitiveWordMatchType;

import java.util.HashMap;

/**
 * @description Determines whether text is sensitive
 * return true indicates that the text is treated as sensitive data
 */
public class SensitiveFilter {
    public static final String logTag = LogTagBuilder.build("SnapScan_DataCollect_", "WordFiler");
    public SensitiveDetector detector;

    /**
     * Constructor
     * @param context context
     */
    public SensitiveFilter(Context context) {
        // The detector is only created when the feature reports SUPPORT; otherwise it stays null
        // and isSensitive treats every text as sensitive.
        FeatureAbility availability = SensitiveDetector.getAvailability(context);
        if (availability == FeatureAbility.SUPPORT) {
            HashMap<Object, Object> handler = new HashMap<>();
            detector = SensitiveDetector.getClient(context, 600,
                    CallerKeyUtils.buildChannelKey(context), handler);
            if (null != detector) {
                detector.open();
            }
        } else {
            Logger2.error(logTag, "sensitive detect availability is not support: " + availability);
        }
    }

    /**
     * 检测文本是否敏感
     * @param content 文本
     * @return true表示敏感；检测不可用或失败时也返回true
     */
    public boolean isSensitive(String content) {
        // No detector means the text is reported as sensitive.
        if (null == detector) {
            return true;
        }
        VisionResult<SensitiveInfo> result = detector.sensitiveWordDetect(SensitiveWordMatchType.MAX_MATCH_TYPE, content);
        // A non-zero result code, a null result or a missing payload also count as sensitive, so
        // every failure blocks the text.
        if (null == result || result.getResultCode() != 0 || null == result.getResult()) {
            return true;
        }
        return result.getResult().isSensitive();
    }

    /**
     * Close
     */
    public void close() {
        // Does nothing when the detector was never created.
        if (null != detector) {
            detector.close();
        }
    }
}
