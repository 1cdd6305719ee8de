package com.hihonor.intelligent.mmqa.request;

import android.net.Uri;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Stand-in for the voice/intelligence cloud kit's multimodal Q&A upload request: the resource
 * (its uri and type) and who uploads it for which service.
 */
public class UploadRequest extends CommonRequest {
    private String deviceId;

    private String deviceType;

    private String resType;

    private String businessTag;

    private String serviceType;

    private boolean privateStatus;

    private transient Uri uri;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(boolean privateStatus) {
        this.privateStatus = privateStatus;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
