/*
 * Holds the fields shared by every text generation request, each kept as a plain field with a
 * getter and setter and no checks, so a value is exactly whatever the caller last set.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;

/**
 * What every text generation request names: its scene, its business and which model runs it
 * (BaseConstants.USING_MODEL_TYPE_*).
 */
public class BaseRequest {
    /**
     * Null until set.
     */
    private SceneType businessScene;

    /**
     * The field and both accessors keep this spelling, so callers must use it as it stands.
     */
    private BusinessType bussinessTag;

    /**
     * A plain int, so a request whose type was never set carries 0.
     */
    private int usingModelType;

    public SceneType getBusinessScene() {
        return businessScene;
    }

    public void setBusinessScene(SceneType businessScene) {
        this.businessScene = businessScene;
    }

    public BusinessType getBussinessTag() {
        return bussinessTag;
    }

    public void setBussinessTag(BusinessType bussinessTag) {
        this.bussinessTag = bussinessTag;
    }

    public int getUsingModelType() {
        return usingModelType;
    }

    public void setUsingModelType(int usingModelType) {
        this.usingModelType = usingModelType;
    }
}
