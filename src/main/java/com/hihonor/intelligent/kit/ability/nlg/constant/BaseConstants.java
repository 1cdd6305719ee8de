package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * 基础静态常量配置
 *
 */
public class BaseConstants {
    /**
     * 业务场景key
     */
    public static final String BUSINESS_TAG_KEY = "businessScene";

    /**
     * 空字符串
     */
    public static final String EMPTY_STR = "";

    /**
     * 当前使用模型 -> 仅使用端侧模型能力
     */
    public static final int USING_MODEL_TYPE_DEVICE_ONLY = 1;

    /**
     * 当前使用模型 -> 仅使用云侧llm模型能力
     */
    public static final int USING_MODEL_TYPE_CLOUD_ONLY = 0;

    /**
     * 当前使用模型 -> 优先使用云侧模型能力
     */
    public static final int USING_MODEL_TYPE_AUTO_CLOUD_PRIORITY = 2;

    /**
     * 当前使用模型 -> 优先使用端侧模型能力
     */
    public static final int USING_MODEL_TYPE_AUTO_DEVICE_PRIORITY = 3;
}
