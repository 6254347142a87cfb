/*
 * Turns a stored StudentGameBean into a NotUploadGameBean. The static factory reads every field
 * the constructor takes from the source bean and passes them, in order, to a constructor that
 * forwards them unchanged to StudentGameBean.
 */
package com.xh.abrustu.english.refereearea.bean;

import com.xh.common.db.tableBean.StudentGameBean;

public class NotUploadGameBean extends StudentGameBean {
    /**
     * The super constructor takes five more arguments than this one. All five are passed as null,
     * so those fields start null in every instance built here, including those made by
     * fromStudentGameBean.
     */
    public NotUploadGameBean(Long kId, String serverId, String localId, String bookId, long createTime, String homeWorkId, int isHomeWork, double score, double penddingScore, int questionRight, int timeConsuming, int status, long updateTime, int classId, int studentId, double upLevelScore, double upLevelPenddingScore, double newScore, double newUpLevelScore, double newPenddingScore, double newUpLevelPenddingScore, int newQuestionRight, int accuracy, int failCount, int questionType, int right, int continuousMistakes, int continuousRights, double continuityScore, double surpriseScore, int questionCount, long exerciseId, int versionId, int subjectId, int judgeCount, boolean hasKnowledgeTree, String bookName, String bookType, String version, String showAccuracy, String questionInfoDto, String clientVersion, int examCaptureType, String examId, String examNodeIdListJson, String examWrongQuestionId, boolean redo, Integer nodeCaptureType, String matchId, Integer correctRate, boolean wrongRest, int displayAnswer, long weekTime, int finishGameCount, String sourceBookId, boolean timeout) {
        super(kId, serverId, localId, bookId, createTime, homeWorkId, isHomeWork, score, penddingScore, questionRight, timeConsuming, status, updateTime, classId, studentId, upLevelScore, upLevelPenddingScore, newScore, newUpLevelScore, newPenddingScore, newUpLevelPenddingScore, newQuestionRight, accuracy, failCount, questionType, right, continuousMistakes, continuousRights, continuityScore, surpriseScore, questionCount, exerciseId, versionId, subjectId, judgeCount, hasKnowledgeTree, bookName, bookType, version, showAccuracy, questionInfoDto, clientVersion, examCaptureType, examId, examNodeIdListJson, examWrongQuestionId, redo, nodeCaptureType, null, null, matchId, correctRate, wrongRest, displayAnswer, null, null, weekTime, finishGameCount, sourceBookId, timeout, null);
    }



    /**
     * Copies the source field by field through its getters. The argument order must match the
     * constructor exactly. Many neighbouring parameters share a type, such as the doubles score
     * and penddingScore or the ints questionRight and timeConsuming, so a swapped pair would still
     * compile and silently move values. Fields the constructor does not take are not copied and
     * end up null.
     */
    public static NotUploadGameBean fromStudentGameBean(StudentGameBean bean) {

        // A null source gives a null result instead of throwing, so a caller that dereferences the
        // result must check for it.
        if (bean == null) return null;

        return new NotUploadGameBean(
                bean.getKId(),
                bean.getServerId(),
                bean.getLocalId(),
                bean.getBookId(),
                bean.getCreateTime(),
                bean.getHomeWorkId(),
                bean.getIsHomeWork(),
                bean.getScore(),
                bean.getPenddingScore(),
                bean.getQuestionRight(),
                bean.getTimeConsuming(),
                bean.getStatus(),
                bean.getUpdateTime(),
                bean.getClassId(),
                bean.getStudentId(),
                bean.getUpLevelScore(),
                bean.getUpLevelPenddingScore(),
                bean.getNewScore(),
                bean.getNewUpLevelScore(),
                bean.getNewPenddingScore(),
                bean.getNewUpLevelPenddingScore(),
                bean.getNewQuestionRight(),
                bean.getAccuracy(),
                bean.getFailCount(),
                bean.getQuestionType(),
                bean.getRight(),
                bean.getContinuousMistakes(),
                bean.getContinuousRights(),
                bean.getContinuityScore(),
                bean.getSurpriseScore(),
                bean.getQuestionCount(),
                bean.getExerciseId(),
                bean.getVersionId(),
                bean.getSubjectId(),
                bean.getJudgeCount(),
                bean.getHasKnowledgeTree(),
                bean.getBookName(),
                bean.getBookType(),
                bean.getVersion(),
                bean.getShowAccuracy(),
                bean.getQuestionInfoDto(),
                bean.getClientVersion(),
                bean.getExamCaptureType(),
                bean.getExamId(),
                bean.getExamNodeIdListJson(),
                bean.getExamWrongQuestionId(),
                bean.getRedo(),
                bean.getNodeCaptureType(),
                bean.getMatchId(),
                bean.getCorrectRate(),
                bean.getWrongRest(),
                bean.getDisplayAnswer(),
                bean.getWeekTime(),
                bean.getFinishGameCount(),
                bean.getSourceBookId(),
                bean.getTimeout()
        );
    }
}
