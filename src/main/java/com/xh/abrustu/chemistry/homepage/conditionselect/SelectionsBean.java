package com.xh.abrustu.chemistry.homepage.conditionselect;

import com.xh.common.http.requestBean.WrongQuestionFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of a subject's wrong questions: the time range (the last 7, 30 or 120 days, or from
 * {@link #getTimeInterval()}[0] to [1] when selectTimeType is 0) and one option in each group of
 * {@link com.xh.common.conditionsSelect.SelectionsConstant} (its value, 0 for all): source,
 * practice scene, wrong-question status, overcome status, note status.
 */
public class SelectionsBean {
    public static final int TIME_CUSTOM = 0;
    private static final long DAY = 24L * 3600 * 1000;

    private int subjectId;
    private int selectTimeType = 30;
    private long[] timeInterval;
    private int source;
    private int practiceScene;
    private int wrongQuestionStatus;
    private int overcomeStatus;
    private int noteStatus;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getSelectTimeType() {
        return selectTimeType;
    }

    public void setSelectTimeType(int selectTimeType) {
        this.selectTimeType = selectTimeType;
    }

    public long[] getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long[] timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPracticeScene() {
        return practiceScene;
    }

    public void setPracticeScene(int practiceScene) {
        this.practiceScene = practiceScene;
    }

    public int getWrongQuestionStatus() {
        return wrongQuestionStatus;
    }

    public void setWrongQuestionStatus(int wrongQuestionStatus) {
        this.wrongQuestionStatus = wrongQuestionStatus;
    }

    public int getOvercomeStatus() {
        return overcomeStatus;
    }

    public void setOvercomeStatus(int overcomeStatus) {
        this.overcomeStatus = overcomeStatus;
    }

    public int getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(int noteStatus) {
        this.noteStatus = noteStatus;
    }

    /** The value chosen in a group of SelectionsConstant (0 for all). */
    public int getGroupValue(int group) {
        switch (group) {
            case 0:
                return source;
            case 1:
                return practiceScene;
            case 2:
                return wrongQuestionStatus;
            case 3:
                return overcomeStatus;
            default:
                return noteStatus;
        }
    }

    public void setGroupValue(int group, int value) {
        switch (group) {
            case 0:
                source = value;
                break;
            case 1:
                practiceScene = value;
                break;
            case 2:
                wrongQuestionStatus = value;
                break;
            case 3:
                overcomeStatus = value;
                break;
            default:
                noteStatus = value;
                break;
        }
    }

    public SelectionsBean copy() {
        SelectionsBean bean = new SelectionsBean();
        bean.subjectId = subjectId;
        bean.selectTimeType = selectTimeType;
        bean.timeInterval = timeInterval == null ? null : timeInterval.clone();
        bean.source = source;
        bean.practiceScene = practiceScene;
        bean.wrongQuestionStatus = wrongQuestionStatus;
        bean.overcomeStatus = overcomeStatus;
        bean.noteStatus = noteStatus;
        return bean;
    }

    /**
     * The request filter of one page: the time range, and each chosen option as "group:value"
     * (groups named as in SelectionsConstant.GROUP_FIELDS).
     */
    public WrongQuestionFilterBean toFilterBean(int pageIndex, int pageSize) {
        WrongQuestionFilterBean filter = new WrongQuestionFilterBean();
        long now = System.currentTimeMillis();
        if (selectTimeType == TIME_CUSTOM && timeInterval != null && timeInterval.length == 2) {
            filter.setStartTime(timeInterval[0]);
            filter.setEndTime(timeInterval[1]);
        } else if (selectTimeType > 0) {
            filter.setStartTime(now - selectTimeType * DAY);
            filter.setEndTime(now);
        }
        List<String> types = new ArrayList<>();
        String[] groups = com.xh.common.conditionsSelect.SelectionsConstant.GROUP_FIELDS;
        for (int group = 0; group < groups.length; group++) {
            int value = getGroupValue(group);
            if (value > 0) {
                types.add(groups[group] + ":" + value);
            }
        }
        filter.setTypeList(types);
        filter.setPageIndex(pageIndex);
        filter.setPageSize(pageSize);
        return filter;
    }
}
