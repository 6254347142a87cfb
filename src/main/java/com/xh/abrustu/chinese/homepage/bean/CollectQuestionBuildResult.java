package com.xh.abrustu.chinese.homepage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows built from a page of collected questions (each parent followed by its son questions), and
 * the index the next page's rows go on from.
 */
public class CollectQuestionBuildResult {
    private List<CollectQuestionListBean> list = new ArrayList<>();
    private int curIndex;

    public CollectQuestionBuildResult() {
    }

    public CollectQuestionBuildResult(List<CollectQuestionListBean> list, int curIndex) {
        this.list = list;
        this.curIndex = curIndex;
    }

    public List<CollectQuestionListBean> getList() {
        return list;
    }

    public void setList(List<CollectQuestionListBean> list) {
        this.list = list;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }
}
