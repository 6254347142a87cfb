package com.xh.common.interfaces;

import com.xh.common.bean.QuestionAppealReason;

import java.util.List;

/**
 * Receives the judging reasons entered in the appeal dialog, one per question.
 */
public interface OnJudgeReasonCallback {

    void onJudgeReason(List<QuestionAppealReason> reasons);
}
