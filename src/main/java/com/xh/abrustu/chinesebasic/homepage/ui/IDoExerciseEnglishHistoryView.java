/*
 * Callbacks for a paged list of English game records. refreshPage replaces the data,
 * refreshPageMore appends a page, and loadMoreEnd signals no further pages.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.StudentEnglishGameBean;

import java.util.List;

public interface IDoExerciseEnglishHistoryView extends IBasicView{
    void refreshPage(List<StudentEnglishGameBean> list);
    void refreshPageMore(List<StudentEnglishGameBean> list);
    void loadMoreEnd();
    void refreshPageWhenUploaded();
    /**
     * Takes list positions as Integers rather than the records themselves. removeData, by
     * contrast, takes a single record.
     */
    void removeUnUploadGame(List<Integer> indexList);
    void removeData(StudentEnglishGameBean gameBean);
}
