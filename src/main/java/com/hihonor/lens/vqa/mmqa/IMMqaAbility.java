/*
 * Declares the entry points of the question-answering ability: setup and teardown, speech
 * recognition, picture upload, several answer variants with an isStream switch, preset-question
 * fetching, stopping by TaskType, and speech output. Every method returns void. A callback is
 * handed over through init or replaced later with setMMqaCallback.
 */
package com.hihonor.lens.vqa.mmqa;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.lens.vqa.mmqa.beans.TaskType;

/*
 *@Description 大模型能力（mmqa）入口接口
 */
public interface IMMqaAbility {
    //初始化
    void init(Context context, IMMqaCallback iMMqaCallback);

    void release();

    void setMMqaCallback(IMMqaCallback iMMqaCallback);

    //人声识别
    void visionASR(Context context);
    //上传图片
    void uploadPic(Context context, Bitmap originBitmap, String appId);
    //视觉问答，如果非流式，请修改isStream 为false
    void visionQA(Context context, String query, boolean isStream);
    //带文本的问答，如果非流式，请修改isStream 为false
    void visionQAWithText(Context context, String query, String knowledge,
                          boolean isStream);
    //带图片的问答
    void visionQAWithPic(Context context, String knowledge, String fileId, boolean isStream);

    //获取预置问题
    void explain(Context context, String sessionId, boolean isStream);

    //获取预览图的预置问题
    void summary(Context context, Bitmap bitmap, String appId, String fileId);

    //停止问答/tts等
    void stop(TaskType taskType);

    //语音播报
    void visionTTS(String text);
}
