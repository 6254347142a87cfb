/*
 * Drives an exam analysis list that is filtered by subject. Construction builds the subject list,
 * starting with a 全部 entry followed by any subjects held by BookCityManager. initParams picks the
 * current subject from the extras, the stored cache or the first entry, and shows its name.
 * requestExams sends currentSubjectId through ExamAnalysisModel and turns the JSON reply into a
 * list, an empty view or a failure on the view. setCurrentSubject stores a new choice and requests
 * again.
 */
package com.xh.abrustu.english.exam.presenter.impl

import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.english.bookstore.manager.BookCityManager
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.english.exam.model.ExamAnalysisModel
import com.xh.abrustu.english.exam.presenter.IExamAnalysisPresenter
import com.xh.abrustu.english.exam.ui.IExamAnalysisView
import com.xh.common.db.tableBean.QuestionUserTypeBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import com.xh.xhcore.common.base.XhBasePresenter

class ExamAnalysisPresenter : XhBasePresenter<IExamAnalysisView>(), IExamAnalysisPresenter {

    private val mModle = ExamAnalysisModel()
    /**
     * Starts at -1, a value that also seeds the first entry of subjectList, and only this class
     * can change it.
     */
    var currentSubjectId = -1
        private set
    val subjectList: MutableList<QuestionUserTypeBean>

    init {
        subjectList = ArrayList()
        // Added before the BookCityManager subjects, so subjectList starts with at least one entry
        // and index 0 is this one.
        subjectList.add(QuestionUserTypeBean("", "subject", currentSubjectId, "全部", 1))
        val temp = BookCityManager.getInstance().subjectList
        if (temp != null && !temp.isEmpty()) {
            subjectList.addAll(temp)
        }
    }

    fun  initParams(extras: Bundle?) {
        // This is null only when extras is null, because a Bundle without the key returns 0 and so
        // still takes the first branch.
        val subjectId = extras?.getInt("KEY_SUBJECT_ID")
        var subjectName = ""
        if(subjectId != null) {
            mView?.forbidSubjectFilter()
            for (temp: QuestionUserTypeBean in subjectList) {
                val id = temp?.id
                if (id == subjectId) {
                    subjectName = temp.name
                    break
                }
            }
            // The id is kept even when no entry matches it, and in that case the shown name stays
            // empty.
            currentSubjectId = subjectId
        } else {
            val cachedSubjectId = PaperDBManager.getAnalysisSubjectCache()
            if(!subjectList.isEmpty()) {
                if (cachedSubjectId != null) {
                    for (temp: QuestionUserTypeBean in subjectList) {
                        val id = temp?.id
                        if (id == cachedSubjectId) {
                            subjectName = temp.name
                            break
                        }
                    }
                    currentSubjectId = cachedSubjectId
                } else {
                    // Without a cached choice, the id and name of the first entry are used.
                    subjectName = subjectList[0].name
                    currentSubjectId = subjectList[0].id
                }
            }
        }
        mView?.setSubjectName(subjectName)
    }

    override fun requestExams(){
        mView?.showProgress()
        mModle.requestExamsList(currentSubjectId,object : RequestCallBack.HttpCallBack {
            override fun success(response: String?) {
                mView?.hideProgress()
                // An empty body shows an error toast as well as the empty view, while a parse
                // failure or an empty list shows only the empty view.
                if(response.isNullOrEmpty()){
                    CustomToastUtil.showErrorToast("返回数据为空")
                    mView?.showEmptyView()
                    return
                }
                var list:List<ExamAnalysisBean>? = null
                // A parse error is printed and leaves list null, so bad JSON ends in the empty
                // view rather than a crash.
                try {
                    list = Gson().fromJson(response, object : TypeToken<List<ExamAnalysisBean>>() {

                    }.type)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                if(list != null && !list.isEmpty()) {//请求成功
                    mView?.refreshExams(list)
                }else{
                    mView?.showEmptyView()
                }
            }

            // This also runs when the model returns early for a missing or zero user id, and then
            // requestFailBean is null.
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

        })
    }

    fun setCurrentSubject(position: Int) {
        // Out-of-range positions are ignored, with nothing saved or requested; for example, with 3
        // subjects, position 3 does nothing.
        if (position < 0 || position >= subjectList.size) return
        currentSubjectId = subjectList[position].id
        // Only choices made here are cached, and initParams reads them back later unless the
        // extras is non-null.
        PaperDBManager.saveAnalysisSubjectId(currentSubjectId)
        requestExams()
    }


}
