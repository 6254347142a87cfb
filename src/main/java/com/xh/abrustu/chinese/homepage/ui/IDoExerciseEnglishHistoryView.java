/*
 * Callbacks for an English exercise-history list: a first page, appended pages, an end-of-paging
 * signal, and removal of one game or of entries by index.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> list);

    //上传完成后仅刷新列表
    void refreshPageWhenUploaded();

    void loadMoreEnd();

    void refreshPageMore(List<StudentEnglishGameBean> list);

    void removeData(StudentEnglishGameBean gameBean);

    void removeUnUploadGame(List<Integer> indexList);
}
