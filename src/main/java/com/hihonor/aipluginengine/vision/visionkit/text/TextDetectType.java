/*
 * Groups the integer codes that select a text-detection scene: screenshot, focus shooting and its
 * enhanced pack, tables, document refine and scan, sensitive content and block detection. The
 * values run from 0x30001 to 0x30008, each distinct, and are not declared in numeric order.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

/**
 * TextDetect类型
 *
 */
public class TextDetectType {
    /**
     * 用于Textdetect截屏识别场景
     */
    public static final int TYPE_TEXT_DETECT_SCREEN_SHOT = 0x30001;

    /**
     * 用于Textdetect对焦拍摄场景
     */
    public static final int TYPE_TEXT_DETECT_FOCUS_SHOOT = 0x30003;

    /**
     * Textdetect对焦拍摄场景增强包
     */
    public static final int TYPE_TEXT_DETECT_FOCUS_SHOOT_EF = 0x30004;
    /**
     * Textdetect表格识别
     */
    public static final int TYPE_TEXT_DETECT_TABLE = 0x30005;
    /**
     * Textdetect文档修正
     */
    public static final int TYPE_DOC_DETECT_REFINE = 0x30002;
    /**
     * Textdetect文档扫描
     */
    public static final int TYPE_DOC_SCAN = 0x30006;
    /**
     * Textdetect涉敏检测
     */
    public static final int TYPE_SENSITIVE_DETECT = 0x30007;
    /**
     * Textdetect文本块检测
     */
    public static final int TYPE_BLOCK_DETECT = 0x30008;

    /**
     * The private constructor keeps this constants holder from being instantiated outside the
     * class.
     */
    private TextDetectType() {
    }
}
