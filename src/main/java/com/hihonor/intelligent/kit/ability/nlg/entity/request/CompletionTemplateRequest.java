/*
 * Request body for the template completion call, adding to BaseRequest one holder that carries the
 * call or note summary input.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/**
 * llm模板接口请求参数实体类
 *
 */
public class CompletionTemplateRequest extends BaseRequest{

    private TextSummaryReqInfos textSummaryReqInfos;

    public TextSummaryReqInfos getTextSummaryReqInfos() {
        return textSummaryReqInfos;
    }

    public void setTextSummaryReqInfos(TextSummaryReqInfos textSummaryReqInfos) {
        this.textSummaryReqInfos = textSummaryReqInfos;
    }
}
