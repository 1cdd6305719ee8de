/*
 * Holds a description of one resource, created once through its Builder. The constructor replaces
 * empty or null builder values with fallbacks: path "default", a random UUID as id, empty strings
 * for URL and type, and DEFAULT for status. isValid accepts an entity only when its status is
 * UPLOAD_SUCCESS and none of its four strings is empty. Because the URL and type fall back to
 * empty strings, an entity built without them always fails isValid.
 */
package com.hihonor.lens.vqa.mmqa.beans;

import android.text.TextUtils;

import java.util.UUID;

public class ResourceEntity {
    private static final String TAG = "ResourceEntity";
    private static final String DEFAULT_REQUEST_ID = "default";
    private String path;
    private String onlineUrl;
    private String resourceId;
    private String type;
    private Status status;

    public static class Builder extends ObjectBuilderBase<Builder> {
        private boolean used = false;
        private String path;
        private String onlineUrl;
        private String resourceId;
        private String type;
        private Status status;

        /**
         * The type is the only value required up front; every other field may be left unset and is
         * then filled in by the entity constructor.
         */
        public Builder(String type) {
            this.type = type;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder onlineUrl(String onlineUrl) {
            this.onlineUrl = onlineUrl;
            return this;
        }

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        /**
         * checkSingleUse from the base class makes a second build call on the same builder throw
         * IllegalStateException.
         */
        public ResourceEntity build() {
            checkSingleUse();
            return new ResourceEntity(this);
        }
    }

    /**
     * 本地图片路径
     *
     * @return path
     */
    public String path() {
        return this.path;
    }

    public String onlineUrl() {
        return this.onlineUrl;
    }

    public String resourceId() {
        return this.resourceId;
    }

    public String type() {
        return this.type;
    }

    /**
     * Path and resource id always hold non-empty values after construction, so this result in
     * practice depends on the status, the online URL and the type.
     */
    public Boolean isValid() {
        if (status != Status.UPLOAD_SUCCESS) {
            return false;
        }

        return !(TextUtils.isEmpty(path)
                | TextUtils.isEmpty(onlineUrl)
                | TextUtils.isEmpty(resourceId)
                | TextUtils.isEmpty(type));
    }

    private ResourceEntity(Builder builder) {
        this.path = TextUtils.isEmpty(builder.path) ? DEFAULT_REQUEST_ID : builder.path;
        this.onlineUrl = TextUtils.isEmpty(builder.onlineUrl) ? "" : builder.onlineUrl;
        // Each entity built without an id gets a fresh random UUID, so such entities do not share
        // ids.
        this.resourceId = TextUtils.isEmpty(builder.resourceId) ? UUID.randomUUID().toString() :
                builder.resourceId;
        this.type = TextUtils.isEmpty(builder.type) ? "" : builder.type;
        this.status = builder.status == null ? Status.DEFAULT : builder.status;
    }

    /**
     * upload image status
     */
    public enum Status {
        DEFAULT,
        UPLOAD_INVALID,
        UPLOAD_FAIL,
        UPLOAD_SUCCESS,
        CAPABILITY_OFF
    }
}
