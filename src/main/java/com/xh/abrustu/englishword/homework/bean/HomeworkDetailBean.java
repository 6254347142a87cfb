/*
 * Holds the parsed parts of a homework detail, namely book tags, games and catalogs. It has no
 * setters, and HomeWorkDetailModel fills it through Gson.
 */
package com.xh.abrustu.englishword.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean {

  private List<TagListBean> bookTagDtoList;
  private List<StudentGameBean> gameDtoList;
  private List<CatalogsBean> catalogs;

  public List<TagListBean> getBookTagDtoList() {
    // A missing list gives a new empty list on each call, so changes made to that list are not
    // kept in the bean.
    return bookTagDtoList == null ? new ArrayList<TagListBean>() : bookTagDtoList;
  }

  public List<StudentGameBean> getGameDtoList() {
    return gameDtoList == null ? new ArrayList<StudentGameBean>() : gameDtoList;
  }

  public List<CatalogsBean> getCatalogs() {
    return catalogs == null ? new ArrayList<CatalogsBean>() : catalogs;
  }

}
