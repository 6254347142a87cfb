/*
 * View contract for a paged list of English game records, with refreshPage for the first page and
 * refreshPageMore for later ones.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

/**
 * English exercise history. removeUnUploadGame takes list positions; loadMoreEnd stops further
 * paging.
 */
public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void loadMoreEnd();

    void refreshPage(List<StudentEnglishGameBean> list);

    void refreshPageMore(List<StudentEnglishGameBean> list);

    /**
     * Removes by record object, unlike removeUnUploadGame, which works by position.
     */
    void removeData(StudentEnglishGameBean gameBean);

    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageWhenUploaded();
}
