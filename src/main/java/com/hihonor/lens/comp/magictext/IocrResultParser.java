package com.hihonor.lens.comp.magictext;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.magictext.regulardata.RegularTextInfo;

import org.json.JSONObject;

/**
 * OCR结果解析接口
 */
public interface IocrResultParser<IN,OUT> extends Icomp {
    /**
     * 获取魔法文字描述
     *
     * @param textWords text words
     * @param textHandlerType    文本处理类型
     * @param language          语言
     * @param uiLines          UI行数
     * @return 描述数据
     */
    JSONObject getMagicTextDesc(String textWords, int textHandlerType, @NonNull String language, int uiLines);

    /**
     * 文本转换为正则文本信息
     *
     * @param strResource   源数据
     * @param textTriggerMode 触发模式
     * @return 转换结果
     */
    OUT text2RegularTextInfo(IN strResource, int textTriggerMode);

    /**
     * 返回输出格式化
     * @param regularTextInfo 正则文本信息
     * @return 输出正则文本
     */
    String getRegularTextString(RegularTextInfo regularTextInfo);

    /**
     * 返回输出格式化
     * @param strResource 源数据
     * @param triggerMode 触发模式
     * @return 输出正则文本
     */
    String getRegularTextString(IN strResource, int triggerMode);
}
