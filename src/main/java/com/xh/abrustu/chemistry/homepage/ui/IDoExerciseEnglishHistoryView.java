/*
 * View contract for a paged history of StudentEnglishGameBean entries, covering first and later
 * pages, the end of loading, and removal by index or by bean.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> list);

    void refreshPageMore(List<StudentEnglishGameBean> list);

    void loadMoreEnd();

    /**
     * Entries are removed by integer positions here, while removeData removes a single bean.
     */
    void removeUnUploadGame(List<Integer> indexList);

    void refreshPageWhenUploaded();

    void removeData(StudentEnglishGameBean gameBean);
}
