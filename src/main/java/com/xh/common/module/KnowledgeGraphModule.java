/*
 * Declares the knowledge graph screens other parts can open; one overload also takes a student id,
 * and without a registered implementation each call is skipped.
 */
package com.xh.common.module;

import android.app.Activity;

/**
 * The knowledge graph part, as other parts open its screens.
 */
public interface KnowledgeGraphModule extends BaseModule {

    void jump2KnowledgePointDetailActivity(Activity activity, String nodeId, int gameSource, int subjectId);

    void jump2KnowledgePointDetailActivity(Activity activity, String nodeId, int gameSource,
                                           int studentId, int subjectId);

    void jump2MyStudyInfoActivity(Activity activity, long gameId, String bookId, int gameType,
                                  int subjectId, int studentId, String studentName);

    void startMyStudyInfo(Activity activity);
}
