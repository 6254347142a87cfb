/*
 * View contract for a paged list of collected questions. The presenter fills or extends the list,
 * ends refresh or paging, and removes a question or updates its collect type by question id.
 */
package com.xh.abrustu.englishword.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

interface ISubjectCollectListView : IBasicView {
   fun getHideAnswerQuestionList(): List<SelectQuestionBean?>
   fun onRefreshComplete()
   fun onLoadMoreFailed()
   fun setNewData(collectBeanList: List<CollectQuestionListBean>?, noMoreData: Boolean)
   fun addData(collectBeanList: List<CollectQuestionListBean?>?)
   fun removeQuestionFromList(questionId: String?)
   fun updateQuestionCollectType(questionId: String?, collectTypeId: String?, typeName: String?, defaultTypeOrder: Int)
}
