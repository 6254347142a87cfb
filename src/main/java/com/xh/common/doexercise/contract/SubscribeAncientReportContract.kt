/*
 * Declares paired view and presenter interfaces for a report page: the presenter is set up through
 * init with a game source and id, and the view shows error, right or question-count states for a
 * StudentGameBean.
 */
package com.xh.common.doexercise.contract

import android.app.Activity
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.xhcore.common.base.IBasePresenter

interface SubscribeAncientReportContract {
    interface Model {}
    interface View: IBasicView {
        fun initErrorView(gameBean: StudentGameBean?, errorCount: Int, errorMaxCount: Int);
        fun initRightView(gameBean: StudentGameBean?, showNext: Boolean, pieceCount: Int, maxPieceCount: Int);
        fun loadQuestionCount(gameBean: StudentGameBean?);
        /**
         * msg defaults to null, and overriding implementations inherit that default without
         * restating it.
         */
        fun killPage(msg: String? = null);
    }
    interface Presenter: IBasePresenter {
        fun init(gameSource: Int, gameId: Long);
        fun nextPiece(activity: Activity?);
        fun goWatchProblem(activity: Activity?);
    }
}
