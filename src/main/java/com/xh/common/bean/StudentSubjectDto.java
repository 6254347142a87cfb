/*
 * Plain holder for one subject's data, with getters and setters and no logic. Its book list holds
 * BookBean rows from the table bean package.
 */
package com.xh.common.bean;

import com.xh.common.db.tableBean.BookBean;
import java.util.List;

/**
 * One subject of the student on the home page: its top books and counts.
 */
public class StudentSubjectDto {

    /**
     * subjectId and commonlyBookCount are boxed and may be null. unFinishHomeWorkCount and
     * topBookResetSign are primitives that read 0 and false when unset.
     */
    private Integer subjectId;
    /**
     * The list is stored and returned as given, not copied, so a change made through either
     * reference is seen by both.
     */
    private List<BookBean> topBookDtoList;
    private Integer commonlyBookCount;
    private int unFinishHomeWorkCount;
    private boolean topBookResetSign;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public List<BookBean> getTopBookDtoList() {
        return topBookDtoList;
    }

    public void setTopBookDtoList(List<BookBean> topBookDtoList) {
        this.topBookDtoList = topBookDtoList;
    }

    public Integer getCommonlyBookCount() {
        return commonlyBookCount;
    }

    public void setCommonlyBookCount(Integer commonlyBookCount) {
        this.commonlyBookCount = commonlyBookCount;
    }

    public int getUnFinishHomeWorkCount() {
        return unFinishHomeWorkCount;
    }

    public void setUnFinishHomeWorkCount(int unFinishHomeWorkCount) {
        this.unFinishHomeWorkCount = unFinishHomeWorkCount;
    }

    public boolean isTopBookResetSign() {
        return topBookResetSign;
    }

    public void setTopBookResetSign(boolean topBookResetSign) {
        this.topBookResetSign = topBookResetSign;
    }
}
