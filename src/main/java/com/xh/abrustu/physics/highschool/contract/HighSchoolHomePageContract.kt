/*
 * Declares the view, presenter and model contracts for the high-school home page. The view calls
 * presenter methods that take no data back, and it receives user info, knowledge graph nodes and
 * book lists through its own methods. The model returns every result only through callback
 * lambdas, never as return values.
 */
package com.xh.abrustu.physics.highschool.contract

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

    interface View : IBasicView {
        fun updateUserInfo(userInfoBean: UserInfoBean?)

        /** 图谱数请求信息*/
        fun showKnowledgeGraphResponseMsg(message: String?)
        
        /** 图谱数据是否展示 */
        fun showKnowledgeGraph(enable:Boolean)

        /** 开始加载图谱 */
        fun onStartLoadKnowledgeGraph(subject: QuestionUserTypeBean?)

        /**
         * Both the list and its elements are nullable, so implementations must handle a null list
         * and null entries.
         */
        fun bindKnowledgeGraph(nodeBeanList: List<KnowledgeGraphNodeBeanN?>?)

        fun onStartLoadBook(chooseGradeAndSubject: String?)

        fun onLoadBookSuccess(data: List<BookResBean?>?)
    }

    interface Presenter : IBasePresenter {

        fun updateUserInfo()

        fun init()

        fun loadKnowledgeGraph()

        /**
         * Both index and activity come from the caller unchecked, and activity may be null.
         */
        fun startKnowledgeGraphActivity(index: Int, activity: Activity?)

        fun loadBook()

        fun clickOnPlayKnowledgeGraph(activity: Activity?)
    }

    interface Model {
        fun getUserInfo(success: (data: UserInfoBean?) -> Unit)

        /**
         * Results arrive through one of three callbacks: a node list on success, a text message,
         * or a RequestFailBean; bookId and classId may be null.
         */
        fun getKnowledgeGraphData(
            reqKnowledgeGraphBean: KnowledgeGraphReqBean,
            bookId: String?,
            classId: Int?,
            success: (List<KnowledgeGraphNodeBeanN>) -> Unit,
            msg: (String) -> Unit,
            error: (RequestFailBean) -> Unit
        )

        /**
         * Books matching subject, grade and textbookVersion go to success, and request failures go
         * to error.
         */
        fun getBook(
            subject: QuestionUserTypeBean,
            grade: Int,
            textbookVersion: Int,
            success: (List<BookResBean>) -> Unit,
            error: (RequestFailBean) -> Unit
        )
    }
}
