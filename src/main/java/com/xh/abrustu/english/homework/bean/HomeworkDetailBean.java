/*
 * Holds the homework detail that HomeWorkDetailModel parses with Gson: word tags, games and
 * chapter catalogs. Each getter returns a fresh empty list when its field is null, so callers can
 * iterate without a null check.
 */
package com.xh.abrustu.english.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean {
    private List<TagListBean> bookTagDtoList; //单词标签
    private List<StudentGameBean> gameDtoList;
    private List<CatalogsBean> catalogs; //章节目录

    public List<TagListBean> getBookTagDtoList() {
        // The empty list is not stored in the field, so anything added to it is gone on the next
        // call.
        if (bookTagDtoList == null) {
            return new ArrayList<>();
        }
        return bookTagDtoList;
    }

    public List<StudentGameBean> getGameDtoList() {
        if (gameDtoList == null) {
            return new ArrayList<>();
        }
        return gameDtoList;
    }

    public List<CatalogsBean> getCatalogs() {
        if (catalogs == null) {
            return new ArrayList<>();
        }
        return catalogs;
    }
}
