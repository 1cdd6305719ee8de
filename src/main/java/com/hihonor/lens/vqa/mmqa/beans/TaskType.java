package com.hihonor.lens.vqa.mmqa.beans;

/**
 * Enumerates six task kinds, from UPLOAD through TTS, with no attached data.
 */
public enum TaskType {
    UPLOAD,
    VISION_QA,
    SUMMARY,
    // 解释
    EXPLAIN,
    ASR,
    TTS
}
