/*
 * Enumerates business domains, each paired with a fixed string key that getName returns; code that
 * needs the key should call getName, not the built-in name(). The keys mix styles (camel case, all
 * lower case, leading capitals, one underscore), so any lookup by key must match case exactly.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data;

public enum BusinessEnum {
    COMMON("common"),
    SCENE("scene"),
    FLIGHT("flight"),
    TRAIN("train"),
    PARKING("parking"),
    REPAYMENT("repayment"),
    ATTENDANCE("attendance"),
    QR_CODE_METRO("QRCodeMetro"),
    MOVIE("movie"),
    EXPRESS("express"),
    TRAVEL_REMINDER("travelReminder"),
    HEALTH_CODE("healthCode"),
    CAR_CTRL("CarCtrl"),
    PAYMENT_CODE("paymentCode"),
    GUIDE_CODE("guideCode"),
    APP_RECOMMEND("appRecommend"),
    CALENDAR("calendar"),
    SPLIT_SCREEN("SplitScreen"),
    COPY_RECOMMEND("copyRecommend"),
    GALLERY("Gallery"),
    BIRTHDAY("birthday"),
    WEATHER("weather"),
    HEALTH("health"),
    PERMISSION("permission"),
    FLASH_BACK("flashback"),
    HEIMDALL("Heimdall"),
    SCENE_AD("scene_ad"),
    RED_ENVELOPE("redEnvelope"),
    PRELOAD("preload"),
    HYPER_HOLD("hyperhold"),
    SUPER_TERMINAL("superTerminal"),
    USER_PROFILING("userProfiling"),
    SCENE_AWARE("SceneAware"),
    LINK_TURBO("LinkTurbo"),
    LEARNING_PLATFORM("learningPlatform"),
    SMS_NOTIFY("smsNotify"),
    RISK_DETECT("riskdetect"),
    UPQNR_BUSINESS("upqnrbusiness"),
    ANTI_FRAUD("antiFraud"),
    PAGE_FEATURE("pageFeature"),
    DATA_PLATFORM("dataPlatform"),
    AI_PLUGIN_ENGINE("aiPlugin"),
    DECISION_INTENT("decisionIntent"),
    GO_ABROAD("goAbroad");

    private final String name;
    BusinessEnum(String name) {
        this.name = name;
    }

    /**
     * This differs from Enum.name(): QR_CODE_METRO.getName() gives "QRCodeMetro", while
     * QR_CODE_METRO.name() gives "QR_CODE_METRO".
     */
    public String getName() {
        return name;
    }
}
