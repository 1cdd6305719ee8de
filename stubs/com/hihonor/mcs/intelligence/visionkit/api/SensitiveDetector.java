package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;

import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect.SensitiveInfo;
import com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect.SensitiveWordMatchType;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the vision kit's sensitive-text detector (on-device vision engine, not served by
 * any registry). The engine's word list is not available here; the stand-in treats text as
 * sensitive when it carries an identity or card number (a run of 15 or more digits, spaces and
 * dashes allowed between them).
 */
public class SensitiveDetector extends VisionBinderClient {
    private static final Pattern LONG_NUMBER = Pattern.compile("(\\d[ -]?){14,}\\d");

    private SensitiveDetector(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static SensitiveDetector getClient(Context context, int keepAliveTime, String callerKey,
            Map<?, ?> options) {
        return new SensitiveDetector(context, keepAliveTime, callerKey, options);
    }

    /**
     * Checks the text.
     *
     * @param matchType match strategy
     * @param content text
     * @return code 0 with the verdict; 101 when not open or without text
     */
    public VisionResult<SensitiveInfo> sensitiveWordDetect(SensitiveWordMatchType matchType, String content) {
        if (!isOpened() || content == null) {
            return new VisionResult<>(101, null);
        }
        return new VisionResult<>(0, new SensitiveInfo(content, LONG_NUMBER.matcher(content).find()));
    }
}
