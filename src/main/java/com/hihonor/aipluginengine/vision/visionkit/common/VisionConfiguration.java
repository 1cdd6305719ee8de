/*
 * Holds the caller settings shared by every vision detection configuration and packs them into a
 * Bundle for the engine. A concrete configuration pairs a subclass of this class with a subclass
 * of Builder: the builder collects values through chained setters, and the configuration
 * constructor copies them once. Fields that were never set stay at 0 or null, and getParam writes
 * them anyway.
 */
package com.hihonor.aipluginengine.vision.visionkit.common;

import android.os.Bundle;

/**
 * 视觉检测配置的基类：调用方、处理模式等公共参数，经Bundle传给引擎
 *
 */
public abstract class VisionConfiguration {
    protected int mAppType;

    protected int mProcessMode;

    protected String mClientPkgName;

    protected int mClientState;

    protected String mClientVersion;

    /**
     * The builder's values are copied here, so later changes to the builder don't affect a
     * configuration already built.
     */
    protected VisionConfiguration(Builder<?> builder) {
        mAppType = builder.mAppType;
        mProcessMode = builder.mProcessMode;
        mClientPkgName = builder.mClientPkgName;
        mClientState = builder.mClientState;
        mClientVersion = builder.mClientVersion;
    }

    /**
     * 处理模式：0 插件进程内，1 引擎服务进程
     *
     * @return 处理模式
     */
    public int getProcessMode() {
        return mProcessMode;
    }

    /**
     * 转为Bundle
     *
     * @return 参数
     */
    public Bundle getParam() {
        // The keys are fixed strings; a null package name or version is still written under its
        // key as a null value.
        Bundle param = new Bundle();
        param.putInt("app_type", mAppType);
        param.putInt("process_mode", mProcessMode);
        param.putString("client_pkg_name", mClientPkgName);
        param.putInt("client_state", mClientState);
        param.putString("client_version", mClientVersion);
        return param;
    }

    /**
     * 配置构造器的基类
     *
     * @param <T> 具体构造器
     */
    public abstract static class Builder<T extends Builder<T>> {
        protected int mAppType;

        protected int mProcessMode;

        protected String mClientPkgName;

        protected int mClientState;

        protected String mClientVersion;

        /**
         * Each setter returns self() so a chain of calls keeps the concrete builder type and its
         * own setters stay reachable.
         */
        public T setAppType(int appType) {
            mAppType = appType;
            return self();
        }

        public T setProcessMode(int processMode) {
            mProcessMode = processMode;
            return self();
        }

        public T setClientPkgName(String clientPkgName) {
            mClientPkgName = clientPkgName;
            return self();
        }

        public T setClientState(int clientState) {
            mClientState = clientState;
            return self();
        }

        public T setClientVersion(String clientVersion) {
            mClientVersion = clientVersion;
            return self();
        }

        /**
         * 返回具体构造器自身
         *
         * @return 构造器
         */
        public abstract T self();
    }
}
