/*
 * Builds an upload request for one resource. The constructor fills in the device id and device
 * type, a fixed business tag and service type, and marks the request private. It sets a URI parsed
 * from the builder's path when a path was given. The resource type defaults to IMAGE when left
 * empty.
 */
package com.hihonor.lens.vqa.mmqa.beans;

import util.DeviceInfoHelper;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.intelligent.mmqa.request.UploadRequest;

public class VQAUploadRequest extends UploadRequest {

    private static final String TAG = "VQAUploadRequest";
    private static final String SERVICE_TYPE = "VQA";
    private static final String DEFAULT_TYPE = "IMAGE";
    private static final String BUSINESS_TAG = "mmqa-MagicVoice";

    private VQAUploadRequest(Builder builder) {
        setDeviceId(DeviceInfoHelper.getDeviceId());
        setDeviceType(DeviceInfoHelper.getDeviceType());
        setResType(TextUtils.isEmpty(builder.resType) ? DEFAULT_TYPE : builder.resType);
        setBusinessTag(BUSINESS_TAG);
        setServiceType(SERVICE_TYPE);
        setPrivateStatus(true);

        if (!TextUtils.isEmpty(builder.path)) {
            setUri(Uri.parse(builder.path));
        }
    }

    /**
     * VQAUploadRequest Builder
     */
    public static class Builder extends ObjectBuilderBase<Builder> {
        private String path;
        private String resType;

        /**
         * Rejects empty paths at this point, so the constructor skips the URI step only when path
         * was never called.
         */
        public Builder path(String path) {
            if (TextUtils.isEmpty(path)) {
                throw (new IllegalArgumentException("path must not be empty"));
            }
            this.path = path;
            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        public Builder resType(String resType) {
            this.resType = resType;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values; nothing here limits
         * how often build is called.
         */
        public VQAUploadRequest build() {
            return new VQAUploadRequest(this);
        }
    }
}
