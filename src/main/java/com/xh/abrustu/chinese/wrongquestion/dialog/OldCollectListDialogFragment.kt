/*
 * Shows a two-group tag picker for one question and posts the choice as a collect request. Callers
 * chain the setters to fill the question, subject and book fields. initView then builds both
 * groups from the fixed MASTERY and REASONS tables and preselects the tags cached for the subject.
 * The confirm button runs collect, which checks the choice, writes it to the subject's cache and
 * sends it through WrongQuestionApiImpl. The companion cache is shared by every instance of the
 * dialog.
 */
package com.xh.abrustu.chinese.wrongquestion.dialog

import android.view.View
import com.xh.abrustu.chinese.wrongquestion.dialog.adapter.TagFlexLayout
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.Utils

/**
 * 收藏到错题本 (old flow, without the wrong-question application): the student tags the question
 * with how well it is mastered (one, required) and why it went wrong (up to three), then collects
 * it. The tags chosen last for a subject are offered again next time.
 */
class OldCollectListDialogFragment : BaseDialogFragment() {

    /**
     * The setters below return this so they can be chained; these fields are read only when the
     * views are built or when confirm is tapped.
     */
    private var questionId: String? = null
    private var collectPrimaryId: String? = null
    private var isWrongList: Boolean = false
    private var subjectId: Int = 0
    private var bookId: String? = null

    fun setQuestionId(questionId: String?): OldCollectListDialogFragment {
        this.questionId = questionId
        return this
    }

    fun setCollectPrimaryId(collectPrimaryId: String?): OldCollectListDialogFragment {
        this.collectPrimaryId = collectPrimaryId
        return this
    }

    fun setWrongList(isWrongList: Boolean): OldCollectListDialogFragment {
        this.isWrongList = isWrongList
        return this
    }

    fun setSubjectId(subjectId: Int): OldCollectListDialogFragment {
        this.subjectId = subjectId
        return this
    }

    fun setBookId(bookId: String?): OldCollectListDialogFragment {
        this.bookId = bookId
        return this
    }

    override fun getLayoutId(): Int = R.layout.dialog_old_collect_list

    override fun initView() {
        super.initView()
        // Looks up the cache by subjectId, so setSubjectId must come before the views are built;
        // with no entry for the subject nothing is preselected.
        val cache = cacheTags[subjectId]
        masteryLayout().updateData(LabelInfoBean().apply {
            name = "掌握程度"
            selectMin = 1
            selectMax = 1
            // A tag is preselected when its string id equals the cached mastery number, e.g. a
            // cached 2 selects the label with id "2".
            labelList = MASTERY.map { (id, text) ->
                LabelBean(id, text).apply { isSelected = cache?.mastery?.toString() == id }
            }
        })
        reasonLayout().updateData(LabelInfoBean().apply {
            name = "错误原因"
            selectMin = 0
            selectMax = MAX_REASONS
            // Cached reasons are label ids, so a cache of ["1", "3"] preselects the first and
            // third reasons.
            labelList = REASONS.map { (id, text) ->
                LabelBean(id, text).apply { isSelected = cache?.wrongReasonList?.contains(id) == true }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        rootView.findViewById<View>(R.id.tv_collect_cancel).setOnClickListener { dismissDialog() }
        rootView.findViewById<View>(R.id.tv_collect_confirm).setOnClickListener { collect() }
    }

    private fun masteryLayout(): TagFlexLayout = rootView.findViewById(R.id.tag_collect_mastery)

    private fun reasonLayout(): TagFlexLayout = rootView.findViewById(R.id.tag_collect_reason)

    private fun collect() {
        // A null or empty question id stops here with a toast, before any cache write or request.
        if (questionId.isNullOrEmpty()) {
            CustomToastUtil.showInfoToast("题目内容为空")
            return
        }
        // Takes the first selected mastery tag and parses its id; no selection, or an id that is
        // not a number, gives null and the toast below.
        val mastery = masteryLayout().getSelectDataList().firstOrNull()?.labelId?.toIntOrNull()
        if (mastery == null) {
            CustomToastUtil.showInfoToast("请选择掌握程度")
            return
        }
        val reasons = reasonLayout().getSelectDataList().map { it.labelId }
        // The cache is overwritten before the request is sent, so the choice is remembered even if
        // the request then fails. A null collectPrimaryId is cached as an empty string, while the
        // params below carry it as it is.
        cacheTags[subjectId] = CacheTagBean(subjectId, mastery, reasons, collectPrimaryId ?: "")
        val params = mapOf(
            "questionId" to questionId,
            "subjectId" to subjectId,
            "bookId" to bookId,
            "collectType" to COLLECT_TYPE_OLD,
            "collectPrimaryId" to collectPrimaryId,
            "wrongList" to isWrongList,
            "mastery" to mastery,
            "wrongReasonList" to reasons
        )
        // The loader shown here is closed in both callbacks.
        showLoader()
        WrongQuestionApiImpl.getWrongQuestionApi().doNewCollect(params, object : AbstractOnApiListener<Long>() {
            override fun onSuccess(data: Long?) {
                closeLoader()
                CustomToastUtil.showSuccessToast("题目收藏成功")
                dismissDialog()
            }

            // On failure the dialog stays open with its selections kept, so the student can
            // confirm again.
            override fun onError(bean: RequestFailBean) {
                closeLoader()
                CustomToastUtil.showErrorToast(Utils.getHttpFailedMsg(bean))
            }
        })
    }

    companion object {
        /** Collect type of the old flow (the new flow's direct collect is 2). */
        private const val COLLECT_TYPE_OLD = 1
        private const val MAX_REASONS = 3

        private val MASTERY = listOf("1" to "未掌握", "2" to "一般", "3" to "已掌握")
        private val REASONS = listOf(
            "1" to "概念不清", "2" to "审题不清", "3" to "计算错误",
            "4" to "粗心大意", "5" to "方法不对", "6" to "其他"
        )

        /** The tags chosen last, by subject, while the app runs. */
        private val cacheTags = HashMap<Int, CacheTagBean>()
    }
}
