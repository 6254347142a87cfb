package com.xh.abrustu.chinese.pk.bean;

/**
 * One badge of the honour room: its name and picture, its level and the wins it asks for; type 1
 * means the student has gained it.
 */
public class SubjectPkHonorDto {
    private Integer type;
    private String honorName;
    private String url;
    private Integer honorLevel;
    private Integer condition;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getHonorLevel() {
        return honorLevel;
    }

    public void setHonorLevel(Integer honorLevel) {
        this.honorLevel = honorLevel;
    }

    public Integer getCondition() {
        return condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }
}
