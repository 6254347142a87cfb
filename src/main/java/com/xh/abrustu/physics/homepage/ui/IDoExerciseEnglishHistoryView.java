package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

/**
 * English game history list. Pages arrive through refreshPage and refreshPageMore, and
 * removeUnUploadGame takes game ids.
 */
public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void refreshPage(List<StudentEnglishGameBean> gameBeans);

    void refreshPageWhenUploaded();

    void removeUnUploadGame(List<Integer> gameIdList);

    void refreshPageMore(List<StudentEnglishGameBean> gameBeans);

    void loadMoreEnd();

    void removeData(StudentEnglishGameBean gameBean);

}
