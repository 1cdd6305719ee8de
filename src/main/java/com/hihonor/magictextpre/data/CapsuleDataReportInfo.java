/*
 * Holds one user-behavior report about preview OCR capsules: the chosen service, entity type,
 * selected capsule index and type, the hidden and related capsule lists as strings, the session
 * id, whether the target app is installed, and the package to jump to. Only the nested Builder can
 * create it, through the private constructor that copies each builder field once. The object
 * exposes getters only, so a report stays as it was at build(). isValidData decides whether a
 * report carries the required identifying fields.
 */
package com.hihonor.magictextpre.data;

import android.text.TextUtils;

/**
 * 预览OCR用户行为数据
 */
public class CapsuleDataReportInfo {
    private String mActionService;

    private String mEntityType;

    private int mSelectIndex;

    private int mSelectType;

    private String mHideCapsuleList;

    private String mCapsuleList;

    private String mSessionId;

    private boolean isDownLoadApp;

    private String mJumpAppPackageName;

    /**
     * 获取手机中是否存在此应用
     *
     * @return true: 存在
     */
    public boolean isDownLoadApp() {
        return isDownLoadApp;
    }

    /**
     * 获取跳转应用的包名
     *
     * @return 跳转的包名
     */
    public String getJumpApp() {
        // Returns the value given to setJumpAppPackageName; the getter and setter names differ.
        return mJumpAppPackageName;
    }

    /**
     * 用户选择的服务
     *
     * @return 选择的服务
     */
    public String getActionService() {
        return mActionService;
    }

    /**
     * 文本识别的类型
     *
     * @return 类型
     */
    public String getEntityType() {
        return mEntityType;
    }

    /**
     * 用户选择的胶囊位置index
     *
     * @return 选择的位置
     */
    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * 用户选择的胶囊的服务类型
     *
     * @return 类型
     */
    public int getSelectType() {
        return mSelectType;
    }

    /**
     * 用户隐藏的胶囊列表，类别拼接
     *
     * @return 胶囊列表
     */
    public String getHideCapsuleList() {
        return mHideCapsuleList;
    }

    /**
     * 与文本识别类型相关的胶囊列表
     *
     * @return 胶囊列表
     */
    public String getCapsuleList() {
        return mCapsuleList;
    }

    /**
     * sessionId
     *
     * @return sessionId
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Takes a snapshot of the builder's current values, so changing the builder afterwards does
     * not affect this report.
     */
    private CapsuleDataReportInfo(CapsuleDataReportInfo.Builder builder) {
        mActionService = builder.mActionService;
        mEntityType = builder.mEntityType;
        mSelectIndex = builder.mSelectIndex;
        mSelectType = builder.mSelectType;
        mHideCapsuleList = builder.mHideCapsuleList;
        mCapsuleList = builder.mCapsuleList;
        mSessionId = builder.mSessionId;
        isDownLoadApp = builder.isDownLoadApp;
        mJumpAppPackageName = builder.mJumpAppPackageName;
    }

    /**
     * Unset fields keep Java defaults: strings null, ints 0, isDownLoadApp false. A report built
     * with no setters therefore fails isValidData.
     */
    public static class Builder {
        private String mActionService;

        private String mEntityType;

        /**
         * 0 is both the default and a possible first index, so an unset index cannot be told apart
         * from a choice of the first capsule.
         */
        private int mSelectIndex;

        private int mSelectType;

        private String mHideCapsuleList;

        private String mCapsuleList;

        private String mSessionId;

        private boolean isDownLoadApp;

        private String mJumpAppPackageName;

        /**
         * setIsDownLoadApp
         *
         * @param isExist isExist
         * @return Builder
         */
        public Builder setIsDownLoadApp(boolean isExist) {
            this.isDownLoadApp = isExist;
            return this;
        }

        /**
         * setJumpAppPackageName
         *
         * @param packageName packageName
         * @return Builder
         */
        public Builder setJumpAppPackageName(String packageName) {
            this.mJumpAppPackageName = packageName;
            return this;
        }

        /**
         * setActionService
         *
         * @param actionService actionService
         * @return Builder
         */
        public Builder setActionService(String actionService) {
            this.mActionService = actionService;
            return this;
        }

        /**
         * setEntityType
         *
         * @param entityType entityType
         * @return Builder
         */
        public Builder setEntityType(String entityType) {
            this.mEntityType = entityType;
            return this;
        }

        /**
         *
         * @param selectIndex selectIndex
         * @return Builder
         */
        public Builder setSelectIndex(int selectIndex) {
            this.mSelectIndex = selectIndex;
            return this;
        }

        /**
         *
         * @param selectType selectType
         * @return Builder
         */
        public Builder setSelectType(int selectType) {
            this.mSelectType = selectType;
            return this;
        }

        /**
         *
         * @param hideCapsuleList hideCapsuleList
         * @return Builder
         */
        public Builder setHideCapsuleList(String hideCapsuleList) {
            this.mHideCapsuleList = hideCapsuleList;
            return this;
        }

        /**
         *
         * @param capsuleList capsuleList
         * @return Builder
         */
        public Builder setCapsuleList(String capsuleList) {
            this.mCapsuleList = capsuleList;
            return this;
        }

        /**
         *
         * @param sessionId sessionId
         * @return Builder
         */
        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * build
         *
         * @return CapsuleDataReportInfo
         */
        public CapsuleDataReportInfo build() {
            // Performs no checks; call isValidData on the result to check the required fields.
            return new CapsuleDataReportInfo(this);
        }
    }


    /**
     * isValidData
     *
     * @return isValidData
     */
    public boolean isValidData() {
        // True only when session id, capsule list and entity type are all non-empty;
        // TextUtils.isEmpty treats null and "" alike. Example: session "s", capsule list "a" and
        // entity type null give false. The service, the indexes, the install flag and the package
        // are not checked.
        return !TextUtils.isEmpty(mSessionId) && !TextUtils.isEmpty(mCapsuleList)
                && !TextUtils.isEmpty(mEntityType);
    }
}
