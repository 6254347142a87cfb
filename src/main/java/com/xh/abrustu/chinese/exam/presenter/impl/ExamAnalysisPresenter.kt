/*
 * Drives the exam analysis screen: it builds a subject list, picks the current subject from the
 * launch extras or a stored choice, and loads that subject's exams into the view. The init block
 * fills subjectList with a "全部" entry followed by the book-city subjects. initParams then sets
 * currentSubjectId and the shown name, so it must run before requestExams. requestExams passes
 * currentSubjectId to ExamAnalysisModel and turns the JSON reply into view calls.
 * setCurrentSubject stores a new choice and reloads.
 */
package com.xh.abrustu.chinese.exam.presenter.impl

import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.bookstore.manager.BookCityManager
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.chinese.exam.model.ExamAnalysisModel
import com.xh.abrustu.chinese.exam.presenter.IExamAnalysisPresenter
import com.xh.abrustu.chinese.exam.ui.IExamAnalysisView
import com.xh.common.db.tableBean.QuestionUserTypeBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * FileName: ExamAnalysisPresenter
 */
class ExamAnalysisPresenter : XhBasePresenter<IExamAnalysisView>(), IExamAnalysisPresenter {
    val subjectList = mutableListOf<QuestionUserTypeBean>()
    private val mModle = ExamAnalysisModel()
    private var currentSubjectId = -1

    init {
        // 科目列表
        subjectList.add(QuestionUserTypeBean("", "subject", currentSubjectId, "全部", 1))
        val subjects = BookCityManager.getInstance().subjectList
        if (!subjects.isNullOrEmpty()) {
            subjectList.addAll(subjects)
        }
    }

    fun initParams(extras: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so any non-null Bundle lands in this branch
        // and forbids the filter. Only a null Bundle falls through to the cached choice.
        val integer = extras?.getInt("KEY_SUBJECT_ID")  // 外部传入的科目
        var subjectName:String = ""
        if (integer != null) {
            mView?.forbidSubjectFilter()
            // 直接定位传入的科目
            for (bean in subjectList) {
                if (bean.id == integer) {
                    subjectName = bean.name
                    break
                }
            }
            // The passed id is kept even when no entry matches it, and in that case the shown name
            // stays empty.
            currentSubjectId = integer
        } else {
            val analysisSubjectCache = PaperDBManager.getAnalysisSubjectCache()
            if (subjectList.isNotEmpty()) {
                if (analysisSubjectCache != null) {
                    for (bean in subjectList) {
                        if (bean.id == analysisSubjectCache) {
                            subjectName = bean.name
                            break
                        }
                    }
                    // A cached id with no matching entry is still used, and the shown name is left
                    // empty.
                    currentSubjectId = analysisSubjectCache
                } else {
                    // init always adds the "全部" entry, so with no cache this picks id -1 and its
                    // name.
                    subjectName = subjectList[0].name
                    currentSubjectId = subjectList[0].id
                }
            }
        }
        mView?.setSubjectName(subjectName)

    }
    override fun requestExams() {
        mView?.showProgress()
        mModle.requestExamsList(currentSubjectId,object : RequestCallBack.HttpCallBack {
            override fun success(response: String?) {
                mView?.hideProgress()
                if (response.isNullOrEmpty()) {
                    CustomToastUtil.showErrorToast("返回数据为空")
                    mView?.showEmptyView()
                    return
                }
                var list: MutableList<ExamAnalysisBean>? = null
                try {
                    // A parse error is caught and leaves list null, so malformed JSON ends in the
                    // empty view just as an empty array does.
                    list = Gson().fromJson(response, object : TypeToken<MutableList<ExamAnalysisBean>?>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (list.isNullOrEmpty()) {
                    mView?.showEmptyView()
                    return
                }
                mView?.refreshExams(list)
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                // This also runs for the model's immediate failed(null) when the user id is
                // missing or zero, so the progress shown above is always hidden.
                mView?.httpFailed(requestFailBean)
            }
        })
    }

    fun getCurrentSubjectId():Int{
        return currentSubjectId
    }

    fun setCurrentSubject(position:Int){
        // An out-of-range position does nothing: no save and no request. Position 0, for example,
        // saves -1 and reloads the list for "全部".
        if (position in subjectList.indices){
            currentSubjectId = subjectList[position].id
            PaperDBManager.saveAnalysisSubjectId(currentSubjectId)
            requestExams()
        }
    }
}
