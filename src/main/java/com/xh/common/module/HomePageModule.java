package com.xh.common.module;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * The home page's part (book catalogues, done questions, collections), as other parts use it.
 */
public interface HomePageModule extends BaseModule {

    void turnToBookCatalogueActivity(Activity activity, String bookName, String bookId);

    void jump2WatchProblem(Activity activity, long gameId, String bookId, int gameType, int topicType,
                           List<String> questionsHasLecture, String questionMarks, int subjectId);

    void jump2WatchProblem(Activity activity, long gameId, String bookId, int topicType);

    void goToOpenTopic(Activity activity, String bookId, String bookName);

    void goToOpenTopicNoSkip(Activity activity, String bookId, String bookName);

    /**
     * Closes the screens opened after the sea election detail screen.
     */
    void finishSeaActivityAfter();

    void showCollectListDialogFragment(Context context, String bookId, String questionId,
                                       String collectPrimaryId, int type, int subjectId,
                                       boolean isWrongList);
}
