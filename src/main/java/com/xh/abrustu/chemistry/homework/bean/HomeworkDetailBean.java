/*
 * Receives a homework detail response made of tag, catalog and game lists. There are no setters,
 * so the fields are filled only by reflection, as Gson does in HomeWorkDetailModel.
 */
package com.xh.abrustu.chemistry.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean {

    private List<TagListBean> bookTagDtoList;
    private List<CatalogsBean> catalogs;
    private List<StudentGameBean> gameDtoList;

    public List<TagListBean> getBookTagDtoList() {
        // When the field is null, a fresh empty list is returned but not stored. Items added to
        // that list are lost. A non-null field is returned by reference.
        return bookTagDtoList == null ? new ArrayList<>() : bookTagDtoList;
    }

    public List<StudentGameBean> getGameDtoList() {
        return gameDtoList == null ? new ArrayList<>() : gameDtoList;
    }

    public List<CatalogsBean> getCatalogs() {
        return catalogs == null ? new ArrayList<>() : catalogs;
    }
}
