package com.hihonor.magictext.entity.street;

/**
 * StreetLocationLevel
 *
 */
public enum StreetLocationLevel {
    /** 表示不存在地址 */
    NA(0, ""),
    /** Location 表示地标或POI位置. */
    LOCATION(1, "location"),
    /** Region 表示地标名称. */
    REGION(2, "region"),
    /** Road 表示道路名称. */
    ROAD(3, "road"),
    /** Village 表示村级行政区. */
    VILLAGE(4, "village"),
    /** Town 表示乡镇级行政区. */
    TOWN(5, "town"),
    /** District 表示区级行政区. */
    DISTRICT(6, "district"),
    /** City 表示市级行政区. */
    CITY(7, "city"),
    /** Province 表示省级行政区. */
    PROVINCE(8, "province");

    /** 数值 */
    private int value;
    /** 地址描述类型 */
    private String describe;

    /**
     * Values rise from the most specific level, LOCATION at 1, to the broadest, PROVINCE at 8,
     * with NA at 0. CoreLocation returns describe, not value.
     */
    StreetLocationLevel(int value, String describe) {
        this.value = value;
        this.describe = describe;
    }

    /**
     * get describe
     *
     * @return describe
     */
    public String getDescribe() {
        return describe;
    }

    /**
     * get value
     *
     * @return value
     */
    public int getValue() {
        return value;
    }
}
