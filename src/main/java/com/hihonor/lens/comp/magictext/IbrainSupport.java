package com.hihonor.lens.comp.magictext;

import android.content.Context;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.magictext.entity.EntityInfo;

import java.util.Set;

/**
 * 端侧大脑能力
 */
public interface IbrainSupport extends Icomp {
    /**
     * 获取NLU结构化数据支持类型
     *
     * @param context 上下文
     */
    void getSupportEntities(Context context);

    /**
     * 获取NLU结构化数据支持类型
     *
     * @param context           上下文
     * @param supportedEntities 结构化数据支持类型回调
     */
    void getSupportEntities(Context context, IbrainCallback<Set<String>> supportedEntities);

    /**
     * 获取推荐服务
     *
     * @param context 上下文
     * @param entity  支持的实体
     * @param callBack 回调函数
     */
    void getRecommendServices(Context context, EntityInfo entity, IbrainCallback callBack);

    /**
     * 获取推荐服务
     *
     * @param context     上下文
     * @param entityType  支持的实体类型
     * @param serviceCallBack 回调函数
     */
    void getRecommendServices(Context context, String entityType, IbrainCallback serviceCallBack);
}
