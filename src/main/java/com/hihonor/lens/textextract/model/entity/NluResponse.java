/*
 * Read-only model of an entity-recognition response: a status code and message plus a Body that
 * groups recognized items by category, each category a list of BodyElement. No type here has
 * setters or field-writing constructors, so values reach the private fields only by reflection,
 * and @Keep keeps their names from the shrinker. A field absent from the source stays null or 0,
 * so callers must check each list for null before iterating.
 */
package com.hihonor.lens.textextract.model.entity;

import androidx.annotation.Keep;

import com.hihonor.magictext.entity.street.CoreLocation;

import java.util.List;

@Keep
public class NluResponse {

    private int code;

    private String message;

    private Body entity;

    public int getCode() {
        return code;
    }

    public Body getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    @Keep
    public static class Body {
        private List<BodyElement> phoneNum;

        private List<BodyElement> flightNo;

        private List<BodyElement> expressNo;

        private List<BodyElement> url;

        private List<BodyElement> idNo;

        private List<BodyElement> email;

        private List<BodyElement> location;

        public List<BodyElement> getEmail() {
            return email;
        }

        public List<BodyElement> getExpressNo() {
            return expressNo;
        }

        public List<BodyElement> getFlightNo() {
            return flightNo;
        }

        public List<BodyElement> getIdNo() {
            return idNo;
        }

        public List<BodyElement> getLocation() {
            return location;
        }

        public List<BodyElement> getPhoneNum() {
            return phoneNum;
        }

        public List<BodyElement> getUrl() {
            return url;
        }
    }

    @Keep
    public static class BodyElement {
        private String type;
        private String origin;
        private String number;
        private boolean isCorrected;
        private int charOffset;
        private CoreLocation coreLocation;
        private int sequence;
        private String oriText;
        private String normalValue;

        public int getCharOffset() {
            return charOffset;
        }

        public CoreLocation getCoreLocation() {
            return coreLocation;
        }

        public String getNormalValue() {
            return normalValue;
        }

        public String getNumber() {
            return number;
        }

        public String getOriText() {
            return oriText;
        }

        public String getOrigin() {
            return origin;
        }

        public int getSequence() {
            return sequence;
        }

        public String getType() {
            return type;
        }

        public boolean isCorrected() {
            return isCorrected;
        }
    }
}
