/*
 * Contract for an exercise history presenter tied to a book id. It offers subject selection by
 * position over two lists, bean subjects and string subjects from the history. It also sets a time
 * range with a date and a selector int, reads back the start and end time strings, loads and pages
 * records, uploads one StudentGameBean and opens its report page. A flag marks strengthen mode,
 * and a separate call runs the depth-study game list request.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.os.Bundle;

import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.Date;
import java.util.List;

/**
 * 做题记录的presenter
 */
public interface IDoExerciseHistoryPresenter extends IBasePresenter {

    String getBookId();

    void init(Bundle savedInstanceState);

    boolean isForStrengthen();

    /**
     * 选中科目
     */
    void onSubjectSelected(int position);

    /**
     * 选中做题记录中的科目
     */
    void onSubjectSelectedByDoHistory(int position);

    /**
     * Subject beans; getSubjectListByDoHistory returns a separate list of plain strings, with its
     * own selection method.
     */
    List<QuestionUserTypeBean> getSubjectList();

    int getSelectSubjectPos();

    List<String> getSubjectListByDoHistory();

    void setTimeSelect(Date date, int which);

    String getStartTime();

    String getEndTime();

    void loadData();

    void onRefresh();

    void onLoadMore();

    /**
     * 上传一条做题记录
     */
    void uploadOneGame(StudentGameBean studentGame);

    void jump2SchoolReportPage(DoExerciseHistoryActivity activity, StudentGameBean studentGame);

    /**
     * Executes the depth-study game list request, separate from loadData and the paging calls.
     */
    void exeGetDepthStudyGameList();
}
