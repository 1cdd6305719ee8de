/*
 * Holds one scan-correction record as plain fields: a session id, an int flag and an int value for
 * angle correction, an int flag for auto zoom, and the zoom size kept as a String. Getters and
 * setters only store and return the fields, with no checks or defaults, so int fields read 0 and
 * String fields read null until set.
 */
package com.hihonor.aolens.beans.json;

/**
 * 扫描校正数据实体类
 */
public class CorrectDralaRoData {
    /**
     * 会话标识
     */
    private String sessionid;

    /**
     * 是否进行过角度校正
     */
    private int isAngleCorrection;

    private int angle;

    /**
     * 是否发生过放大或缩小
     */
    private int isAutoZoom;

    /**
     * 放大或缩小倍数
     */
    private String size;

    public int getAngle() {
        return angle;
    }

    public int getIsAngleCorrection() {
        return isAngleCorrection;
    }

    public int getIsAutoZoom() {
        return isAutoZoom;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getSize() {
        return size;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setIsAngleCorrection(int isAngleCorrection) {
        this.isAngleCorrection = isAngleCorrection;
    }

    public void setIsAutoZoom(int isAutoZoom) {
        this.isAutoZoom = isAutoZoom;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // The String fields are wrapped in single quotes and the int fields are not, so an unset
        // session prints as sessionid='null'.
        return "CorrectDralaRoData{"
                + "sessionid='"
                + sessionid
                + '\''
                + ", isAngleCorrection="
                + isAngleCorrection
                + ", angle="
                + angle
                + ", isAutoZoom="
                + isAutoZoom
                + ", size='"
                + size
                + '\''
                + '}';
    }
}
