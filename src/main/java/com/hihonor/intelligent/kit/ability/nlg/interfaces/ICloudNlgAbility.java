package com.hihonor.intelligent.kit.ability.nlg.interfaces;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;

/**
 * @Description: cloud
 */
public interface ICloudNlgAbility extends IBaseNlgAbility {

    /**
     * cloud聊天摘要接口
     *
     * @param businessTag       业务类型
     * @param textSummaryReqInfos 摘要请求基础内容
     * @param listener          摘要接口返回事件
     * @return requestId
     */
    String getTextSummary(BusinessType businessTag, @NonNull TextSummaryReqInfos textSummaryReqInfos,
                                 @NonNull CloudTextSummaryListener listener);

}
