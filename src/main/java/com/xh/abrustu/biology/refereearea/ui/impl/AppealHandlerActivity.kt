/*
 * Collects one written reason per question supplied by the presenter, restores earlier drafts from
 * local storage and hands the reasons back to the calling screen. initView builds one input row
 * per entry in the presenter's dataList and keeps each row's EditText in reasonMap, keyed by
 * questionIndex. Going back saves every trimmed draft under a fixed storage key. Confirming checks
 * each reason's length and returns them as a parcelable list with result code 2, but only when
 * every reason passes.
 */
package com.xh.abrustu.biology.refereearea.ui.impl

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.xh.abrustu.biology.R
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.biology.refereearea.ui.IAppealHandlerView
import com.xh.common.base.BaseActivity
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil

class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {

    /**
     * Insertion-ordered, so validation and the result list follow row order; a repeated
     * questionIndex replaces the earlier row's field, so only the last row with that index is
     * validated and saved.
     */
    private val reasonMap = linkedMapOf<String, EditText>()
    /**
     * Compared after trimming, so "  abcd " counts as 4 characters and is rejected.
     */
    private val minLength = 5
    /**
     * Kept as a field, so entries from earlier back presses stay in it and are written again.
     */
    private val saveReasonMap = linkedMapOf<String, String>()

    override fun getLayoutResId(): Int {
        return MathR.layout.activity_appeal_handler
    }

    override fun initPresenter() = AppealHandlerPresenter(intent.extras)

    override fun initView() {
        mHeadWidget.setTitleText("请填写裁判理由")
        // 返回按钮
        mHeadWidget.setLeftImgOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
        // 处理数据的值
        (presenter as AppealHandlerPresenter).dataList?.let { dataList ->
            if (dataList.isNotEmpty()) {
                // inflate 时不挂到 parent，之后手动 addView
                dataList.forEach { option ->
                    val childView = layoutInflater.inflate(
                        MathR.layout.item_appeal_judge_reason,
                        findViewById(R.id.layout_options),
                        false
                    )
                    // The label shows the same questionIndex used as the key in reasonMap and in
                    // the saved drafts.
                    childView.findViewById<TextView>(R.id.tv_question_index).text = option.questionIndex
                    findViewById<LinearLayout>(R.id.layout_options).addView(childView)
                    // EditText的监听
                    childView.findViewById<EditText>(R.id.et_reason).addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        // Shows the current length against 80, for example 12 characters displays
                        // "12/80"; this watcher only displays the count.
                        override fun afterTextChanged(s: Editable?) {
                            // 更新字数
                            childView.findViewById<TextView>(R.id.tv_edit_text_length).text =
                                "${s.toString().length}/80"
                        }
                    })
                    // 恢复历史输入记录
                    val tmpLocalMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")
                    // The restore runs after the watcher is attached, so restored text also
                    // updates the counter; if the saved map has no entry for this index, setText
                    // receives null and the field stays empty.
                    tmpLocalMap?.takeIf {
                        it.isNotEmpty()
                    }?.apply {
                        childView.findViewById<EditText>(R.id.et_reason).setText(this[option.questionIndex])
                    }

                    reasonMap[option.questionIndex] = childView.findViewById(R.id.et_reason)
                }
            }
        }
    }

    /**
     * Runs once layout has real sizes, because the heights compared below are not known during
     * initView.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 内容不足一屏时让 ScrollView 包裹内容
        findViewById<ScrollView>(R.id.sv_question_options).getChildAt(0)?.apply {
            // When the content is shorter than the ScrollView, the ScrollView switches to
            // wrap_content with weight 0 and shrinks to fit; the cast requires its parent to be a
            // LinearLayout.
            if (height < this@AppealHandlerActivity.findViewById<ScrollView>(R.id.sv_question_options).height) {
                (this@AppealHandlerActivity.findViewById<ScrollView>(R.id.sv_question_options).layoutParams as LinearLayout.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = 0f
                    this@AppealHandlerActivity.findViewById<ScrollView>(R.id.sv_question_options).layoutParams = this
                }
            }
        }
    }

    /**
     * The header's back button also routes here, so drafts are saved on both back paths; leaving
     * through confirm and finish skips this save.
     */
    override fun onBackPressed() {
        // 退出时记录输入内容
        reasonMap.forEach { (questionIndex: String, etReason: EditText) ->
            saveReasonMap[questionIndex] = etReason.text.trim().toString()
        }
        // 保存本地
        PaperDBManager.updateSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG", saveReasonMap)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        val intent = Intent()
        val appealReasonList = arrayListOf<QuestionAppealReason>()
        for ((index, value) in reasonMap) {
            var reason = value.text.trim().toString() // 去掉头尾的空格
            // The first short reason stops the loop, shows a toast naming that index and leaves
            // the screen open with no result set.
            if (reason.length < minLength) {
                CustomToastUtil.showInfoToast("小空${index}不能少于${minLength}个字符")
                return
            }
            appealReasonList.add(QuestionAppealReason(index, 0, reason))
        }
        intent.putParcelableArrayListExtra("judgeReasonList", appealReasonList)
        // The caller must read result code 2 and the "judgeReasonList" extra.
        setResult(2, intent)
        finish()
    }
}
