/*
 * refreshPage and refreshPageMore both take StudentEnglishGameBean lists; removeUnUploadGame takes
 * Integer positions, whereas removeData takes the bean itself.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> list);

    void refreshPageMore(List<StudentEnglishGameBean> list);

    void loadMoreEnd();

    void refreshPageWhenUploaded();

    void removeUnUploadGame(List<Integer> indexList);

    void removeData(StudentEnglishGameBean gameBean);
}
