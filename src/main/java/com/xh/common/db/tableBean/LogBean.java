/*
 * Holds one logged exchange: a boxed id, a time, a type, the address, the request and response as
 * text, a user number, and the app's version code and name. It is a plain mutable bean whose
 * getters and setters pass values straight through.
 */
package com.xh.common.db.tableBean;

/**
 * A request and its answer, kept for bug reports: table LOG_BEAN.
 */
public class LogBean {
    /**
     * Boxed, so it is null when no key is set.
     */
    private Long id;
    private long time;
    private int type;
    private String url;
    /**
     * Request and response are kept as strings. The bean does no serializing, so callers turn
     * objects into text before setting them.
     */
    private String reqBean;
    private String resBean;
    private int usId;
    /**
     * Version code and version name are stored separately, and nothing here keeps them consistent.
     */
    private int versionCode;
    private String versionName;

    public LogBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReqBean() {
        return reqBean;
    }

    public void setReqBean(String reqBean) {
        this.reqBean = reqBean;
    }

    public String getResBean() {
        return resBean;
    }

    public void setResBean(String resBean) {
        this.resBean = resBean;
    }

    public int getUsId() {
        return usId;
    }

    public void setUsId(int usId) {
        this.usId = usId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
