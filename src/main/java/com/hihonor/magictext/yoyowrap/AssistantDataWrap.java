/*
 * Carries one set of assistant values (entity info, session and module strings, a bitmap, a point
 * list, a service map, a show-bar flag, a touch place and a callback) from the code that builds it
 * to the code that reads it. Instances are made only through the nested Builder, whose build
 * copies each builder field into a new object. The outer class exposes getters and no setters.
 * buildUpon works the other way: it seeds a fresh Builder with every current value, so a caller
 * can change a few fields and build a modified copy while this object's fields stay as they were.
 */
package com.hihonor.magictext.yoyowrap;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.hihonor.magictext.entity.EntityInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * AssistantDataWrap is a data encapsulation object.
 */
public class AssistantDataWrap {
    private EntityInfo entityInfo;

    private String sessionId;

    private String module;

    private String highlightStatus;

    private Bitmap entityBitmap;

    /**
     * The list, map and bitmap are held by reference. build and buildUpon pass the same objects
     * along, so a change to the list or map made through one wrap or builder is seen by every
     * other one that shares it.
     */
    private ArrayList<Point> listPoint;

    private Map<String, ArrayList<String>> serviceMap;

    private boolean isShowBar;

    private int touchPlace;

    private IYoYoCallback yoYoCallback;

    /**
     * All ten fields are handed over unchanged, so calling build() with no further setter calls
     * gives an object whose fields equal this one's.
     */
    public Builder buildUpon() {
        Builder assistantDataWrapBuilder = Builder.of();
        assistantDataWrapBuilder.setEntityInfo(entityInfo)
                .setSessionId(sessionId)
                .setModule(module)
                .setHighlightStatus(highlightStatus)
                .setEntityBitmap(entityBitmap)
                .setListPoint(listPoint)
                .setServiceMap(serviceMap)
                .setShowBar(isShowBar)
                .setTouchPlace(touchPlace)
                .setYoYoCallback(yoYoCallback);
        return assistantDataWrapBuilder;
    }

    public Bitmap getEntityBitmap() {
        return entityBitmap;
    }

    public EntityInfo getEntityInfo() {
        return entityInfo;
    }

    public String getHighlightStatus() {
        return highlightStatus;
    }

    public ArrayList<Point> getListPoint() {
        return listPoint;
    }

    public String getModule() {
        return module;
    }

    public Map<String, ArrayList<String>> getServiceMap() {
        return serviceMap;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getTouchPlace() {
        return touchPlace;
    }

    public IYoYoCallback getYoYoCallback() {
        return yoYoCallback;
    }

    public boolean isShowBar() {
        return isShowBar;
    }

    /**
     * Mutable collector for the values. Any field never set keeps its Java default, so build gives
     * null for the object fields, false for isShowBar and 0 for touchPlace. One builder can call
     * build repeatedly, and each call returns a new wrap holding the builder's current values.
     */
    public static final class Builder {
        private EntityInfo entityInfo;

        private String sessionId;

        private String module;

        private String highlightStatus;

        private Bitmap entityBitmap;

        private ArrayList<Point> listPoint;

        private Map<String, ArrayList<String>> serviceMap;

        private boolean isShowBar;

        private int touchPlace;

        private IYoYoCallback yoYoCallback;

        /**
         * Private, so of() is the only way code outside this class can get a builder.
         */
        private Builder() {
        }

        public static Builder of() {
            return new AssistantDataWrap.Builder();
        }

        public AssistantDataWrap build() {
            AssistantDataWrap assistantDataWrap = new AssistantDataWrap();
            assistantDataWrap.entityInfo = entityInfo;
            assistantDataWrap.sessionId = sessionId;
            assistantDataWrap.module = module;
            assistantDataWrap.highlightStatus = highlightStatus;
            assistantDataWrap.entityBitmap = entityBitmap;
            assistantDataWrap.listPoint = listPoint;
            assistantDataWrap.serviceMap = serviceMap;
            assistantDataWrap.isShowBar = isShowBar;
            assistantDataWrap.yoYoCallback = yoYoCallback;
            assistantDataWrap.touchPlace = touchPlace;
            return assistantDataWrap;
        }

        public Builder setEntityBitmap(Bitmap entityBitmap) {
            this.entityBitmap = entityBitmap;
            return this;
        }

        public Builder setEntityInfo(EntityInfo entityInfo) {
            this.entityInfo = entityInfo;
            return this;
        }

        public Builder setHighlightStatus(String highlightStatus) {
            this.highlightStatus = highlightStatus;
            return this;
        }

        public Builder setListPoint(ArrayList<Point> listPoint) {
            this.listPoint = listPoint;
            return this;
        }

        /**
         * The value passed here is stored in module and comes back from getModule.
         */
        public Builder setModule(String recognizeMode) {
            this.module = recognizeMode;
            return this;
        }

        public Builder setServiceMap(Map<String, ArrayList<String>> serviceMap) {
            this.serviceMap = serviceMap;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setShowBar(boolean isShowBar) {
            this.isShowBar = isShowBar;
            return this;
        }

        public Builder setTouchPlace(int touchPlace) {
            this.touchPlace = touchPlace;
            return this;
        }

        public Builder setYoYoCallback(IYoYoCallback yoYoCallback) {
            this.yoYoCallback = yoYoCallback;
            return this;
        }
    }
}
