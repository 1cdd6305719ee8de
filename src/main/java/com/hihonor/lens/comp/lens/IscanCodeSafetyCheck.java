package com.hihonor.lens.comp.lens;

import android.content.Context;

import com.hihonor.lens.comp.Icomp;

/**
 * 扫码安全检查Comp
 */
public interface IscanCodeSafetyCheck extends Icomp {
    /**
     * 安全检测状态
     */
    int SCAN_CODE_BLOCK_CHECK_NORMAL = 0;
    int SCAN_CODE_BLOCK_CHECK_UNSAFE = 1;
    /**
     * Negative codes mean the check gave no verdict (error or timeout). No constant here uses -1.
     */
    int SCAN_CODE_BLOCK_CHECK_ERROR = -2;
    int SCAN_CODE_BLOCK_CHECK_TIMEOUT = -3;

    /**
     * 消息码
     */
    String INTENT_TYPE_URL_PARAMS = "intent_params_url";
    /**
     * These are string keys shared with whoever reads the intent. Changing either value breaks
     * lookups on the reading side.
     */
    String INTENT_TYPE_MSG_PARAMS = "intent_params_msg";

    /**
     * 文本的安全检测
     * @param context  上下文
     * @param url  文本内容
     * @param timeout 超时时间
     * @return 检测码
     *  {@link #SCAN_CODE_BLOCK_CHECK_NORMAL} 正常
     *  {@link #SCAN_CODE_BLOCK_CHECK_UNSAFE} 不安全
     *  {@link #SCAN_CODE_BLOCK_CHECK_ERROR} 检测错误
     *  {@link #SCAN_CODE_BLOCK_CHECK_TIMEOUT} 检测超时
     *
     */
    int checkCode(Context context,String url,int timeout);

    /**
     * 跳转至恶意提示界面
     * @param context  上下文
     * @param url  恶意链接
     */
    void jumpMaliceHintActivity(Context context,String url);

    /**
     * 跳转至Copy界面
     * @param context  上下文
     * @param content  待复制内容
     */
    void jumpCopyTextActivity(Context context,String content);

    /**
     * 跳转至目标界面
     * @param context 上下文
     * @param url  url
     * @return 是否跳转成功
     */
    boolean goToBrowser(Context context,String url);

    /**
     * 复制文本到剪切板
     * @param context  上下文
     * @param text  待复制内容
     */
    void copyText(Context context,String text);
}
