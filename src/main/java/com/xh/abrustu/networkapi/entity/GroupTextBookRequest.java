package com.xh.abrustu.networkapi.entity;

/**
 * Query of the text books used in a region and stage (region codes as text, as the address
 * picker and the school address give them).
 */
public class GroupTextBookRequest {
    private String provinceId;
    private String cityId;
    private String districtId;
    private String regionName;
    private Integer stageType;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Integer getStageType() {
        return stageType;
    }

    public void setStageType(Integer stageType) {
        this.stageType = stageType;
    }
}
