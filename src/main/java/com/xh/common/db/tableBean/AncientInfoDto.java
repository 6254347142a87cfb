/*
 * Carries one home-page entry: the function id and name, service and subject ids, a step, counts
 * of questions and finished games, and a cover image and subscription flag. All state sits in
 * private fields reached through getters and setters that pass values straight through without
 * checks. Unset ints read 0 and unset strings read null.
 */
package com.xh.common.db.tableBean;

/**
 * The ancient-prose entry of the home page: its book (function), game type, step and counts.
 */
public class AncientInfoDto {
    private String functionId;
    private String name;
    private int serviceType;
    private int subjectId;
    /**
     * Stored as given, and nothing here bounds it or links it to the counts below.
     */
    private int step;
    private int questionCount;
    /**
     * Independent of questionCount, because the bean does not keep it at or below that count.
     */
    private int finishGameCount;

    public AncientInfoDto() {
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getFinishGameCount() {
        return finishGameCount;
    }

    public void setFinishGameCount(int finishGameCount) {
        this.finishGameCount = finishGameCount;
    }


    /** The subscription's cover picture. */
    private String coverImage;
    /** 1 when the student subscribed to it. */
    private int subscribeStatus;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
}
