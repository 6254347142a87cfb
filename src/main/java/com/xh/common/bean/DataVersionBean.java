package com.xh.common.bean;

/**
 * The data version that each app version needs, for one kind of data (from the data version config).
 */
public class DataVersionBean {

    private String version;
    private int type;
    private Integer data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
