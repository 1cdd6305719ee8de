package com.hihonor.intelligent.asr.constant;

/**
 * SpeechRecognizer相关常量
 *
 */
public class SpeechRecognizerConstants {
    /**
     * 引擎选择
     */
    public static final String EXEC_STRATEGY = "execStrategy";

    /**
     * 只允许端侧识别
     */
    public static final int EXEC_STRATEGY_DEVICE = 0;

    /**
     * 只允许云侧识别
     */
    public static final int EXEC_STRATEGY_CLOUD = 1;

    /**
     * 自动选择最优引擎
     */
    public static final int EXEC_STRATEGY_AUTO = 2;

    /**
     * 模式选择
     */
    public static final String ASR_MODE = "asrMode";

    /**
     * 通用模式
     */
    public static final String ASR_MODE_COMMON = "common";

    /**
     * 指令模式
     */
    public static final String ASR_MODE_COMMAND = "command";

    /**
     * 关键词模式
     */
    public static final String ASR_MODE_KEYWORD = "keyword";
}
