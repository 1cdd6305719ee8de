/*
 * Carries one set of extracted-text data (several strings, an optional bitmap, a point list, a
 * service map, an int and a flag) from the code that assembles it to the code that reads it.
 * Values are collected on the nested Builder, through chained setters or its public fields, and
 * build copies them into a new instance. After that, only the service map can be changed, through
 * setServiceMap. The bitmap, list and map are passed by reference, so the built object and the
 * builder share those objects.
 */
package com.hihonor.lens.textextract.model.entity;

import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Map;

@Keep
public class AssistantInput {
    private String type;

    private String originalText;

    private String districtInfo;

    private String nluText;

    private String highlightStatus;

    private Bitmap entityBitmap;

    /**
     * Reads 0 when the builder never set it; isShowBar likewise defaults to false, and every
     * object field to null.
     */
    private int touchPlace;

    private String userCorrectedText;

    private String streetLocationLevel;

    private ArrayList<Point> listPoint;

    private String module;

    private String sessionId;

    private boolean isShowBar;

    /**
     * The only field with a setter on the built object, so it may be replaced after build,
     * including with null.
     */
    private Map<String, ArrayList<String>> serviceMap;

    public int getTouchPlace() {
        return touchPlace;
    }

    public Map<String, ArrayList<String>> getServiceMap() {
        return serviceMap;
    }

    /**
     * Replaces the map reference; it neither merges with nor copies the previous map.
     */
    public void setServiceMap(Map<String, ArrayList<String>> serviceMap) {
        this.serviceMap = serviceMap;
    }

    public String getDistrictInfo() {
        return districtInfo;
    }

    /**
     * Returns the same list object that was handed to the builder, so changes made through it are
     * seen by every holder of that list.
     */
    public ArrayList<Point> getListPoint() {
        return listPoint;
    }

    public Bitmap getEntityBitmap() {
        return entityBitmap;
    }

    public String getModule() {
        return module;
    }

    public boolean isShowBar() {
        return isShowBar;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserCorrectedText() {
        return userCorrectedText;
    }

    public String getStreetLocationLevel() {
        return streetLocationLevel;
    }

    public String getNluText() {
        return nluText;
    }

    public String getHighlightStatus() {
        return highlightStatus;
    }

    public String getType() {
        return type;
    }

    public String getOriginalText() {
        return originalText;
    }

    /**
     * The fields are public, so callers may assign them directly instead of using setters.
     * serviceMap has no setter here and can only be set that way, or through
     * AssistantInput.setServiceMap after building. Each setter returns this, which allows chained
     * calls.
     */
    public static final class Builder {
        public String originalText;

        public String districtInfo;

        public String type;

        public String nluText;

        public String userCorrectedText;

        public String streetLocationLevel;

        public boolean showBar;

        public String sessionId;

        public String module;

        public String highlightStatus;

        public Bitmap entityBitmap;

        public ArrayList<Point> listPoint;

        public Map<String, ArrayList<String>> serviceMap;

        public int touchPlace;

        public Builder setTouchPlace(int touchPlace) {
            this.touchPlace = touchPlace;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setStreetLocationLevel(String streetLocationLevel) {
            this.streetLocationLevel = streetLocationLevel;
            return this;
        }

        public Builder setHighlightStatus(String highlightStatus) {
            this.highlightStatus = highlightStatus;
            return this;
        }

        /**
         * Creates a fresh AssistantInput on every call and copies all fourteen builder fields
         * across, moving showBar into isShowBar. Nothing is validated, so an untouched builder
         * yields an object of nulls, 0 and false. Calling build twice gives two distinct objects
         * that share the same bitmap, list and map.
         */
        public AssistantInput build() {
            AssistantInput assistantInput = new AssistantInput();
            assistantInput.originalText = this.originalText;
            assistantInput.districtInfo = this.districtInfo;
            assistantInput.type = this.type;
            assistantInput.nluText = this.nluText;
            assistantInput.userCorrectedText = this.userCorrectedText;
            assistantInput.streetLocationLevel = this.streetLocationLevel;
            assistantInput.isShowBar = this.showBar;
            assistantInput.sessionId = this.sessionId;
            assistantInput.module = this.module;
            assistantInput.highlightStatus = this.highlightStatus;
            assistantInput.entityBitmap = this.entityBitmap;
            assistantInput.listPoint = this.listPoint;
            assistantInput.serviceMap = this.serviceMap;
            assistantInput.touchPlace = this.touchPlace;
            return assistantInput;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setEntityBitmap(Bitmap entityBitmap) {
            this.entityBitmap = entityBitmap;
            return this;
        }

        /**
         * Stores the caller's list itself, so later edits to that list also change what build
         * passes on.
         */
        public Builder setListPoint(ArrayList<Point> listPoint) {
            this.listPoint = listPoint;
            return this;
        }

        public Builder setUserCorrectedText(String userCorrectedText) {
            this.userCorrectedText = userCorrectedText;
            return this;
        }

        public Builder setDistrictInfo(String districtInfo) {
            this.districtInfo = districtInfo;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setOriginalText(String originalText) {
            this.originalText = originalText;
            return this;
        }

        public Builder setNluText(String nluText) {
            this.nluText = nluText;
            return this;
        }

        /**
         * Copied into the isShowBar field, which the built object returns from isShowBar().
         */
        public Builder setShowBar(boolean showBar) {
            this.showBar = showBar;
            return this;
        }
    }
}
