/*
 * View contract for a paged English exercise history: it takes the first and later pages, removes
 * games by index or by item, and marks loading done.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> list);

    void refreshPageWhenUploaded();

    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageMore(List<StudentEnglishGameBean> list);

    void loadMoreEnd();

    void removeData(StudentEnglishGameBean gameBean);

}
