package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode;

/**
 * Stand-in for the intelligent-analytics SDK's city code answer.
 */
public class CityCodeResponse {
    private final String cityCode;

    public CityCodeResponse(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
