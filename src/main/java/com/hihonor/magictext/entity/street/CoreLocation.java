/*
 * Holds one address split into ten string parts, from province down through city, district, town,
 * village, road, house number, landmark, specific spot and a POI note, all starting as empty
 * strings. Plain getters and setters fill and read the parts. Two derived views sit on top:
 * getDistrictInfo joins the top three administrative parts, and getStreetLocationLevel reports, as
 * a StreetLocationLevel describe string, the finest part that is filled in.
 */
package com.hihonor.magictext.entity.street;

import android.text.TextUtils;

/**
 * CoreLocation
 * 地址的核心组成部分，从省级行政区到具体位置
 */
public class CoreLocation {
    /** 省级行政区 */
    private String province = "";
    /** 市级行政区 */
    private String city = "";
    /** 区级行政区 */
    private String district = "";
    /** 乡镇级行政区 */
    private String town = "";
    /** 村级行政区 */
    private String village = "";
    /** 道路名称 */
    private String road = "";
    /** 门牌号 */
    private String roadNo = "";
    /** 所属地标名称（景点或POI均可） */
    private String region = "";
    /** 具体位置，景点站台入口/地铁出口/汽车站名 */
    private String location = "";
    /** POI补充介绍 */
    private String extend = "";

    /**
     * Core location core district info string.
     *
     * @return the core district info string
     */
    public String getDistrictInfo() {
        // Joins province, city and district with no separator, so empty parts simply vanish; for
        // example "A", "" and "C" give "AC". A part set to null through its setter appears as the
        // text null.
        return this.province + this.city + this.district;
    }

    /**
     * Gets streetLocationLevel
     *
     * @return streetLocationLevel
     */
    public String getStreetLocationLevel() {
        // Checks the parts from finest to coarsest and returns the describe of the first non-empty
        // one, so a finer part wins over any coarser one; for example only city and road set gives
        // "road", and nothing set gives NA's empty describe.
        String streetLocationLevel;
        // extend, location and roadNo all map to LOCATION, so any of them set gives "location"
        // even when region or road is also filled. TextUtils.isEmpty counts null as empty, so null
        // parts are skipped like empty ones.
        if (!TextUtils.isEmpty(this.extend)) {
            streetLocationLevel = StreetLocationLevel.LOCATION.getDescribe();
        } else if (!TextUtils.isEmpty(this.location)) {
            streetLocationLevel = StreetLocationLevel.LOCATION.getDescribe();
        } else if (!TextUtils.isEmpty(this.roadNo)) {
            streetLocationLevel = StreetLocationLevel.LOCATION.getDescribe();
        } else if (!TextUtils.isEmpty(this.region)) {
            streetLocationLevel = StreetLocationLevel.REGION.getDescribe();
        } else if (!TextUtils.isEmpty(this.road)) {
            streetLocationLevel = StreetLocationLevel.ROAD.getDescribe();
        } else if (!TextUtils.isEmpty(this.village)) {
            streetLocationLevel = StreetLocationLevel.VILLAGE.getDescribe();
        } else if (!TextUtils.isEmpty(this.town)) {
            streetLocationLevel = StreetLocationLevel.TOWN.getDescribe();
        } else if (!TextUtils.isEmpty(this.district)) {
            streetLocationLevel = StreetLocationLevel.DISTRICT.getDescribe();
        } else if (!TextUtils.isEmpty(this.city)) {
            streetLocationLevel = StreetLocationLevel.CITY.getDescribe();
        } else if (!TextUtils.isEmpty(this.province)) {
            streetLocationLevel = StreetLocationLevel.PROVINCE.getDescribe();
        } else {
            streetLocationLevel = StreetLocationLevel.NA.getDescribe();
        }
        return streetLocationLevel;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Values are stored as given, with no check; every setter below does the same.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getRoadNo() {
        return roadNo;
    }

    public void setRoadNo(String roadNo) {
        this.roadNo = roadNo;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order with each value in single quotes.
        return "CoreLocation{" + "province='" + province + '\'' + ", city='" + city
                + '\'' + ", district='" + district + '\'' + ", town='" + town + '\''
                + ", village='" + village + '\'' + ", road='" + road + '\'' + ", roadNo='"
                + roadNo + '\'' + ", region='" + region + '\'' + ", location='" + location
                + '\'' + ", extend='" + extend + '\'' + '}';
    }

}
