/*
 * Gives a StudentGameBean its own subtype so lists of games awaiting upload can be typed.
 * fromStudentGameBean copies a stored game field by field through the long constructor, and that
 * constructor forwards every value to the superclass constructor. Five superclass slots are always
 * passed null, so the fields behind them are not carried over by a copy.
 */
package com.xh.abrustu.chinese.refereearea.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.db.tableBean.StudentGameBean;

public class NotUploadGameBean extends StudentGameBean {
    /**
     * The argument order must match the superclass constructor exactly. The nulls go in two slots
     * after nodeCaptureType, two after displayAnswer and one at the end, so those superclass
     * fields start unset whatever the source bean held.
     */
    public NotUploadGameBean(Long kId, String serverId, String localId, String bookId, long createTime, String homeWorkId, int isHomeWork, double score, double penddingScore, int questionRight, int timeConsuming, int status, long updateTime, int classId, int studentId, double upLevelScore, double upLevelPenddingScore, double newScore, double newUpLevelScore, double newPenddingScore, double newUpLevelPenddingScore, int newQuestionRight, int accuracy, int failCount, int questionType, int right, int continuousMistakes, int continuousRights, double continuityScore, double surpriseScore, int questionCount, long exerciseId, int versionId, int subjectId, int judgeCount, boolean hasKnowledgeTree, String bookName, String bookType, String version, String showAccuracy, String questionInfoDto, String clientVersion, int examCaptureType, String examId, String examNodeIdListJson, String examWrongQuestionId, boolean redo, Integer nodeCaptureType, String matchId, Integer correctRate, boolean wrongRest, int displayAnswer, long weekTime, int finishGameCount, String sourceBookId, boolean timeout) {
        super(kId, serverId, localId, bookId, createTime, homeWorkId, isHomeWork, score, penddingScore, questionRight, timeConsuming, status, updateTime, classId, studentId, upLevelScore, upLevelPenddingScore, newScore, newUpLevelScore, newPenddingScore, newUpLevelPenddingScore, newQuestionRight, accuracy, failCount, questionType, right, continuousMistakes, continuousRights, continuityScore, surpriseScore, questionCount, exerciseId, versionId, subjectId, judgeCount, hasKnowledgeTree, bookName, bookType, version, showAccuracy, questionInfoDto, clientVersion, examCaptureType, examId, examNodeIdListJson, examWrongQuestionId, redo, nodeCaptureType, null, null, matchId, correctRate, wrongRest, displayAnswer, null, null, weekTime, finishGameCount, sourceBookId, timeout, null);
    }

    /**
     * Returns null for null input. Otherwise it builds a new instance from data's getters in
     * constructor order. Many neighbouring parameters share a type (double, int, String), so a
     * getter placed one slot off still compiles but lands in the wrong field. Any field added here
     * must sit at the same position in the constructor's parameter list as in this call.
     */
    public static NotUploadGameBean fromStudentGameBean(StudentGameBean data) {
        AppMethodBeat.i(6998);
        if (data == null) {
            AppMethodBeat.o(6998);
            return null;
        }
        NotUploadGameBean result = new NotUploadGameBean(data.getKId(), data.getServerId(), data.getLocalId(), data.getBookId(), data.getCreateTime()
                , data.getHomeWorkId(), data.getIsHomeWork(), data.getScore(), data.getPenddingScore(), data.getQuestionRight()
                , data.getTimeConsuming(), data.getStatus(), data.getUpdateTime(), data.getClassId(), data.getStudentId()
                , data.getUpLevelScore(), data.getUpLevelPenddingScore(), data.getNewScore(), data.getNewUpLevelScore()
                , data.getNewPenddingScore(), data.getNewUpLevelPenddingScore(), data.getNewQuestionRight(), data.getAccuracy()
                , data.getFailCount(), data.getQuestionType(), data.getRight(), data.getContinuousMistakes(), data.getContinuousRights()
                , data.getContinuityScore(), data.getSurpriseScore(), data.getQuestionCount(), data.getExerciseId(), data.getVersionId()
                , data.getSubjectId(), data.getJudgeCount(), data.getHasKnowledgeTree(), data.getBookName(), data.getBookType()
                , data.getVersion(), data.getShowAccuracy(), data.getQuestionInfoDto(), data.getClientVersion(), data.getExamCaptureType()
                , data.getExamId(), data.getExamNodeIdListJson(), data.getExamWrongQuestionId(), data.getRedo(), data.getNodeCaptureType()
                , data.getMatchId(), data.getCorrectRate(), data.getWrongRest(), data.getDisplayAnswer(), data.getWeekTime()
                , data.getFinishGameCount(), data.getSourceBookId(), data.getTimeout());
        AppMethodBeat.o(6998);
        return result;
    }
}
