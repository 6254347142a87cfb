/*
 * Holds the tag, catalog and game lists of one homework detail, which HomeWorkDetailModel fills by
 * parsing JSON with Gson. Each getter returns a new empty ArrayList when its field is null, so
 * callers can iterate without null checks. That fresh list is not stored in the field, so anything
 * added to it is lost.
 */
package com.xh.abrustu.physics.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean {

    /**
     * No setters exist, so these private fields are filled only by reflection, as Gson does when
     * parsing.
     */
    private List<TagListBean> bookTagDtoList;
    private List<CatalogsBean> catalogs;
    private List<StudentGameBean> gameDtoList;

    public HomeworkDetailBean() {
    }

    public List<TagListBean> getBookTagDtoList() {
        AppMethodBeat.i(5452);
        if (bookTagDtoList == null) {
            List<TagListBean> arrayList = new ArrayList<TagListBean>();
            AppMethodBeat.o(5452);
            return arrayList;
        } else {
            AppMethodBeat.o(5452);
            return bookTagDtoList;
        }
    }

    public List<StudentGameBean> getGameDtoList() {
        AppMethodBeat.i(5453);
        if (gameDtoList == null) {
            List<StudentGameBean> arrayList = new ArrayList<StudentGameBean>();
            AppMethodBeat.o(5453);
            return arrayList;
        } else {
            AppMethodBeat.o(5453);
            return gameDtoList;
        }
    }

    public List<CatalogsBean> getCatalogs() {
        AppMethodBeat.i(5454);
        if (catalogs == null) {
            List<CatalogsBean> arrayList = new ArrayList<>();
            AppMethodBeat.o(5454);
            return arrayList;
        }
        AppMethodBeat.o(5454);
        return catalogs;
    }
}
