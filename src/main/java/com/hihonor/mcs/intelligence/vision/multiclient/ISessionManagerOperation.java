package com.hihonor.mcs.intelligence.vision.multiclient;

/**
 * 多客户端会话管理操作
 *
 */
public interface ISessionManagerOperation {
    /**
     * 加入客户端
     *
     * @param clientId 客户端ID
     * @param context 客户端的引擎上下文
     */
    void addClient(String clientId, EngineContext context);

    /**
     * 客户端数量
     *
     * @return 数量
     */
    int getClientNum();

    /**
     * 获取客户端的引擎上下文
     *
     * @param clientId 客户端ID
     * @return 引擎上下文，没有时为null
     */
    EngineContext getEngineContext(String clientId);

    /**
     * 移除客户端
     *
     * @param clientId 客户端ID
     */
    void removeClient(String clientId);
}
