/*
 * Getters only, with no setters or constructor. Until set, done is false and code, message, type
 * and data are null.
 */
package com.hihonor.lens.home2.model.dto;

import java.util.ArrayList;

/**
 * 云侧识别分类的一段流式应答：code 为 "0" 表示成功；type 为 "label" 的应答只带标签，
 * 其它类型带物体框；done 标记最后一段。
 */
public class ICResponseBody {
    private String code;

    private String message;

    private String type;

    private boolean done;

    private ArrayList<ObjectInfo> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public boolean isDone() {
        return done;
    }

    public ArrayList<ObjectInfo> getData() {
        return data;
    }
}
