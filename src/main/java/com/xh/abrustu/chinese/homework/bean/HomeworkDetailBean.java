/*
 * Holds a homework detail response parsed by Gson: its game list, its book tag list and its
 * catalog list.
 */
package com.xh.abrustu.chinese.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean {
    private List<StudentGameBean> gameDtoList;
    private List<TagListBean> bookTagDtoList;
    private List<CatalogsBean> catalogs;


    /**
     * Each getter returns a new empty list when its field is null, so callers never get null, but
     * items added to that list are not kept in the bean.
     */
    public List<TagListBean> getBookTagDtoList() {
        if (bookTagDtoList == null){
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
