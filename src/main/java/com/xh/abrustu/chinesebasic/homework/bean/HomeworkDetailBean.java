/*
 * Holds the parsed homework detail: tag rows, catalog rows and game records, filled by Gson from
 * the detail response. The class has no setters, and each getter returns an empty list when its
 * field is null.
 */
package com.xh.abrustu.chinesebasic.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * fileName: HomeworkDetailBean
 * <p>
 *
 */
public class HomeworkDetailBean {

    private List<TagListBean> bookTagDtoList;
    private List<CatalogsBean> catalogs;
    private List<StudentGameBean> gameDtoList;


    public List<TagListBean> getBookTagDtoList() {
        // The empty list is a new object that is not stored, so adding to it leaves the bean
        // unchanged.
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
