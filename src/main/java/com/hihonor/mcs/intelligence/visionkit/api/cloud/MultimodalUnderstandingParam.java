/*
 * Holds the parameters of one multimodal understanding request, which only the nested Builder can
 * create. build() copies the builder's fields into final fields once. The builder has setters only
 * for the request id, the image with its data source and caller source, and the timeout. Every
 * other field keeps the builder's default: mode DEFAULT, address max count 3, multimodal flag
 * true, and null image url, text and request type. The exclude-algorithm set is not part of the
 * builder and can be replaced after construction.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

import android.graphics.Bitmap;

import java.util.HashSet;

/**
 * 多模态理解请求参数
 */
public class MultimodalUnderstandingParam {
    /**
     * Starting value of Builder.timeOut, used when setTimeOut is never called.
     */
    private static final long DEFAULT_TIME_OUT = 10000L;

    private static final int DEFAULT_ADDRESS_MAX_CNT = 3;

    private final String requestId;

    private final Bitmap image;

    private final String dataSource;

    private final String from;

    private final String imageUrl;

    private final String text;

    private final long timeOut;

    private final RequestMode requestMode;

    private final RequestType requestType;

    private final int requestAddressMaxCnt;

    private final boolean isMultimodalFlag;

    /**
     * This is the only non-final field. The setter turns a null argument into an empty set, so the
     * getter never returns null.
     */
    private HashSet<String> excludeAlgoList = new HashSet<>();

    /**
     * Fields are read from the builder once, so changing the builder after build() does not affect
     * this instance.
     */
    private MultimodalUnderstandingParam(Builder builder) {
        requestId = builder.requestId;
        image = builder.image;
        dataSource = builder.dataSource;
        from = builder.from;
        imageUrl = builder.imageUrl;
        text = builder.text;
        timeOut = builder.timeOut;
        requestMode = builder.requestMode;
        requestType = builder.requestType;
        requestAddressMaxCnt = builder.requestAddressMaxCnt;
        isMultimodalFlag = builder.isMultimodalFlag;
    }

    public String getRequestId() {
        return requestId;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getFrom() {
        return from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public RequestMode getRequestMode() {
        return requestMode;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public int getRequestAddressMaxCnt() {
        return requestAddressMaxCnt;
    }

    public boolean isMultimodalFlag() {
        return isMultimodalFlag;
    }

    /**
     * Returns the stored set itself, so adding to it changes this request's exclusions.
     */
    public HashSet<String> getExcludeAlgoList() {
        return excludeAlgoList;
    }

    public void setExcludeAlgoList(HashSet<String> excludeAlgoList) {
        // A null argument becomes a new empty set rather than being stored as null.
        this.excludeAlgoList = excludeAlgoList == null ? new HashSet<>() : excludeAlgoList;
    }

    /**
     * 请求方式：DEFAULT 上传图片理解
     */
    public enum RequestMode {
        DEFAULT
    }

    /**
     * 查询类型，未设置时为null
     */
    public enum RequestType {
        ADDRESS
    }

    /**
     * 参数构造器
     */
    public static class Builder {
        private String requestId;

        private Bitmap image;

        private String dataSource;

        private String from;

        private String imageUrl;

        private String text;

        /**
         * These initial values are what build() copies when no setter has changed them.
         */
        private long timeOut = DEFAULT_TIME_OUT;

        private RequestMode requestMode = RequestMode.DEFAULT;

        private RequestType requestType;

        private int requestAddressMaxCnt = DEFAULT_ADDRESS_MAX_CNT;

        private boolean isMultimodalFlag = true;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * 设置图片及其来源
         *
         * @param image 图片
         * @param dataSource 数据来源
         * @param from 调用来源，如图库
         * @return 构造器
         */
        public Builder setImage(Bitmap image, String dataSource, String from) {
            this.image = image;
            this.dataSource = dataSource;
            this.from = from;
            return this;
        }

        /**
         * The value is stored unchecked, so zero or negative values pass through as given.
         */
        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several requests.
         */
        public MultimodalUnderstandingParam build() {
            return new MultimodalUnderstandingParam(this);
        }
    }
}
