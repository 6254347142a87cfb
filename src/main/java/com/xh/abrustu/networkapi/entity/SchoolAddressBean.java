/*
 * Mutable data holder for a school's address as paired code and name strings for province, city
 * and county, plus a stage, a stage list and grouped text book results. The six strings start as
 * "", so their getters return non-null until a setter stores null; the lists have no initialiser
 * and stay null.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * Address of the school and its text books (the configuration's "schoolAddressDto"); codes and
 * names are empty, never null, when the configuration gives none.
 */
public class SchoolAddressBean {
    private String sProvinceCode = "";
    private String sProvinceName = "";
    private String sCityCode = "";
    private String sCityName = "";
    private String sCountyCode = "";
    private String sCountyName = "";
    /**
     * A single int defaulting to 0, kept apart from stageList; nothing here requires this stage to
     * appear in the list.
     */
    private int stage;
    /**
     * Its elements are boxed Integer values, so an entry may be null.
     */
    private List<Integer> stageList;
    /**
     * Stays null until set, unlike the string fields, so code that iterates it must check for null
     * first.
     */
    private List<GroupTextBookResult> groupTextBookResultList;

    public String getSProvinceCode() {
        return sProvinceCode;
    }

    public void setSProvinceCode(String sProvinceCode) {
        this.sProvinceCode = sProvinceCode;
    }

    public String getSProvinceName() {
        return sProvinceName;
    }

    public void setSProvinceName(String sProvinceName) {
        this.sProvinceName = sProvinceName;
    }

    public String getSCityCode() {
        return sCityCode;
    }

    public void setSCityCode(String sCityCode) {
        this.sCityCode = sCityCode;
    }

    public String getSCityName() {
        return sCityName;
    }

    public void setSCityName(String sCityName) {
        this.sCityName = sCityName;
    }

    public String getSCountyCode() {
        return sCountyCode;
    }

    public void setSCountyCode(String sCountyCode) {
        this.sCountyCode = sCountyCode;
    }

    public String getSCountyName() {
        return sCountyName;
    }

    public void setSCountyName(String sCountyName) {
        this.sCountyName = sCountyName;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public List<Integer> getStageList() {
        return stageList;
    }

    public void setStageList(List<Integer> stageList) {
        this.stageList = stageList;
    }

    public List<GroupTextBookResult> getGroupTextBookResultList() {
        return groupTextBookResultList;
    }

    public void setGroupTextBookResultList(List<GroupTextBookResult> groupTextBookResultList) {
        this.groupTextBookResultList = groupTextBookResultList;
    }
}
