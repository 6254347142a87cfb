/*
 * Defines the contract for a high-school home page, split into a model, a presenter and a view.
 * The model reports knowledge-graph nodes, user info and book lists through callback lambdas
 * instead of return values. The presenter interface exposes the steps that load and open this
 * data, and the view interface receives the results and loading states.
 */
package com.xh.abrustu.chinese.highschool.contract

import android.app.Activity

import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.common.base.IBasePresenter
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN
import com.xh.common.db.tableBean.QuestionUserTypeBean
import com.xh.common.db.tableBean.UserInfoBean
import com.xh.common.http.RequestFailBean
import com.xh.common.http.requestBean.KnowledgeGraphReqBean

interface HighSchoolHomePageContract {

    interface Model {

        /**
         * Reports results through three callbacks: the node list on success, a message string, or
         * a failure bean, which may be null.
         */
        fun getKnowledgeGraphData(
            reqKnowledgeGraphBean: KnowledgeGraphReqBean,
            bookId: String?,
            classId: Int?,
            success: (result: List<KnowledgeGraphNodeBeanN>) -> Unit,
            msg: (msg: String?) -> Unit,
            error: (bean: RequestFailBean?) -> Unit)

        fun getUserInfo(
            success: (result: UserInfoBean) -> Unit
        )

        /**
         * The matching books are passed to success as a list, and a failed request is passed to
         * error.
         */
        fun getBook(
            subject: QuestionUserTypeBean,
            grade:Int,
            textbookVersion:Int,
            success: (books: List<BookResBean>) -> Unit,
            error: (bean: RequestFailBean) -> Unit)

    }

    interface Presenter : IBasePresenter {

        fun init()

        fun updateUserInfo()


        fun loadKnowledgeGraph()

        fun clickOnPlayKnowledgeGraph(activity: Activity)

        fun startKnowledgeGraphActivity(knowledgeGraphRvItemPosition: Int, activity: Activity)

        fun loadBook()
    }

    interface View : IBasicView {
        fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN>)
        fun updateUserInfo(userInfoBean: UserInfoBean?)


        /**
         * Receives the subject whose knowledge graph is about to load, before any result is bound.
         */
        fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean)
        fun showKnowledgeGraphResponseMsg(msg: String?)
        fun showKnowledgeGraph(need: Boolean)

        fun onStartLoadBook(chooseGradeAndSubject: String)
        fun onLoadBookSuccess(books: List<BookResBean>)

    }

}
