/*
 * Receives results from the ability; each method has an empty default body, so an implementer
 * overrides only the events it needs.
 */
package com.hihonor.lens.vqa.mmqa;

import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

public interface IMMqaCallback {
    //初始化结果回调
    default void onInit(ErrorType type, String detailError) {

    }

    //tts结束回调
    default void onTtsFinish() {

    }

    //流式回答回调
    default void onStreamDisplayAnswer(String shortAnswer, String answer, String solution,
                                       boolean isFinish) {

    }

    //流式问题回调
    default void onStreamDisplayQuestion(String question, boolean isFinish) {

    }
}
