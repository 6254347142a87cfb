/*
 * Declares a practice-history list's callbacks for the first page, appended pages, end of loading,
 * refresh after upload, and removal of one record or of un-uploaded records by index.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> list);
    void refreshPageMore(List<StudentEnglishGameBean> list);
    void loadMoreEnd();
    void refreshPageWhenUploaded();

    void removeData(StudentEnglishGameBean gameBean);

    void removeUnUploadGame(List<Integer> indexList);
}
