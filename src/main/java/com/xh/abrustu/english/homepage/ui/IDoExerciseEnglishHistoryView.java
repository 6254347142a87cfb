/*
 * View contract for a paged history of StudentEnglishGameBean records, with calls for the first
 * page, further pages and the end of loading.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> list);

    void refreshPageMore(List<StudentEnglishGameBean> list);

    void loadMoreEnd();

    /**
     * Entries are removed by index here, while removeData takes the bean itself.
     */
    void removeUnUploadGame(List<Integer> indexList);

    void removeData(StudentEnglishGameBean gameBean);

    void refreshPageWhenUploaded();
}
