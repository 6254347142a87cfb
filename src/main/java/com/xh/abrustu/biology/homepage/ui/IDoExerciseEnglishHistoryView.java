package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

/**
 * English exercise history. removeUnUploadGame takes record ids; loadMoreEnd stops further paging.
 */
public interface IDoExerciseEnglishHistoryView extends IBasicView {
    void loadMoreEnd();

    void refreshPage(List<StudentEnglishGameBean> records);

    void refreshPageMore(List<StudentEnglishGameBean> records);

    void removeData(StudentEnglishGameBean bean);

    void removeUnUploadGame(List<Integer> ids);

    void refreshPageWhenUploaded();
}
