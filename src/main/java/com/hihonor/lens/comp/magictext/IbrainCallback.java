package com.hihonor.lens.comp.magictext;

/**
 * 服务回调
 *
 * @param <T> 服务数据
 */
public interface IbrainCallback<T> {
    /**
     * 回调模型
     *
     * @param services 回调服务
     */
    void onResult(T services);
}
