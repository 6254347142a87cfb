/*
 * Plain holder for one subject's details, with no logic. It carries two separate BookBean lists,
 * topBookDtoList and bookStudentResponseList, and nothing here relates or merges them.
 */
package com.xh.common.bean;

import com.xh.common.db.tableBean.BookBean;
import java.util.List;

/**
 * The details of one subject: energy (hp), books and counts.
 */
public class SubjectInfoResponse {

    /**
     * hp and unFinishHomeWorkCount are primitive ints that read 0 when unset. The two book counts
     * are boxed Integers that stay null when unset, so unboxing them needs a null check.
     */
    private int hp;
    private List<BookBean> topBookDtoList;
    private List<BookBean> bookStudentResponseList;
    private Integer commonlyBookCount;
    private Integer unCommonlyBookCount;
    private int unFinishHomeWorkCount;

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    /**
     * Both list getters return the stored reference itself, so a caller that edits the list edits
     * this object's data.
     */
    public List<BookBean> getTopBookDtoList() {
        return topBookDtoList;
    }

    public void setTopBookDtoList(List<BookBean> topBookDtoList) {
        this.topBookDtoList = topBookDtoList;
    }

    public List<BookBean> getBookStudentResponseList() {
        return bookStudentResponseList;
    }

    public void setBookStudentResponseList(List<BookBean> bookStudentResponseList) {
        this.bookStudentResponseList = bookStudentResponseList;
    }

    public Integer getCommonlyBookCount() {
        return commonlyBookCount;
    }

    public void setCommonlyBookCount(Integer commonlyBookCount) {
        this.commonlyBookCount = commonlyBookCount;
    }

    public Integer getUnCommonlyBookCount() {
        return unCommonlyBookCount;
    }

    public void setUnCommonlyBookCount(Integer unCommonlyBookCount) {
        this.unCommonlyBookCount = unCommonlyBookCount;
    }

    public int getUnFinishHomeWorkCount() {
        return unFinishHomeWorkCount;
    }

    public void setUnFinishHomeWorkCount(int unFinishHomeWorkCount) {
        this.unFinishHomeWorkCount = unFinishHomeWorkCount;
    }
}
