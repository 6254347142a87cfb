/*
 * Holds a homework detail response: catalog entries, book tags and game records. Each getter
 * returns a new empty ArrayList when its field is null, so callers can iterate without null
 * checks. That list is not stored, so adding to it leaves the bean unchanged.
 */
package com.xh.abrustu.biology.homework.bean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.TagListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean {
    private List<CatalogsBean>     catalogs;
    private List<TagListBean>      bookTagDtoList;
    private List<StudentGameBean>  gameDtoList;

    public List<TagListBean> getBookTagDtoList() {
        // AppMethodBeat i and o calls with the same id mark method entry and exit for Matrix
        // tracing, so the early return also calls o first.
        AppMethodBeat.i(5445);
        if(bookTagDtoList==null){
            List<TagListBean>list=new ArrayList<>();
            AppMethodBeat.o(5445);
            return list;
        }
        AppMethodBeat.o(5445);
        return bookTagDtoList;
    }

    public List<StudentGameBean> getGameDtoList() {
        AppMethodBeat.i(5446);
        if(gameDtoList==null){
            List<StudentGameBean>list = new ArrayList<>();
            AppMethodBeat.o(5446);
            return list;
        }
        AppMethodBeat.o(5446);
        return gameDtoList;
    }

    public List<CatalogsBean> getCatalogs() {
        AppMethodBeat.i(5447);
        if(catalogs==null){
            List<CatalogsBean>list=new ArrayList<>();
            AppMethodBeat.o(5447);
            return list;
        }
        AppMethodBeat.o(5447);
        return catalogs;
    }
}
