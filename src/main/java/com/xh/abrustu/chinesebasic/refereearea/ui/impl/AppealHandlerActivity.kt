/*
 * Collects a written judging reason for each question the presenter supplies, and restores any
 * draft saved earlier. initView inflates one row per item in the presenter's dataList, fills it
 * from the draft map stored under "DEAL_APPEAL_DIALOG_CONFIG", and keeps each EditText in
 * reasonMap keyed by question index. Confirm checks every reason and returns them to the caller
 * with result code 2, while back saves the current texts as the draft instead.
 */
package com.xh.abrustu.chinesebasic.refereearea.ui.impl

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.chinesebasic.refereearea.ui.IAppealHandlerView
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import kotlinx.android.synthetic.main.activity_appeal_handler.*
import kotlinx.android.synthetic.main.item_appeal_judge_reason.view.*

/**
 * 申诉处理
 *
 */
class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {
    override fun getLayoutResId() = R.layout.activity_appeal_handler

    // Insertion order keeps the checks and the result list in display order; a repeated
    // questionIndex replaces the earlier EditText, so only the last row with that index is read.
    private val reasonMap = LinkedHashMap<String, EditText>()
    private val minLength = 5

    override fun initPresenter(): AppealHandlerPresenter {
        return AppealHandlerPresenter(intent.extras)
    }

    override fun onClick(v: View) {
        val intent = Intent()
        val list = ArrayList<QuestionAppealReason>()
        // The loop stops at the first reason that is too short, so no result is set and the screen
        // stays open until every row passes.
        for ((questionIndex, editText) in reasonMap) {
            val reason = editText.text.trim().toString()
            // The length counts trimmed text, so "abcd  " counts as 4 and is rejected.
            if (reason.length < minLength) {
                CustomToastUtil.showInfoToast("小空${questionIndex}不能少于${minLength}个字符")
                return
            }
            list.add(QuestionAppealReason(questionIndex, 0, reason))
        }
        intent.putParcelableArrayListExtra("judgeReasonList", list)
        setResult(2, intent)
        finish()
    }

    override fun initView() {
        mHeadWidget.setTitleText("请填写裁判理由")
        mHeadWidget.setLeftImgOnClickListener { onBackPressed() }
        btn_confirm.setOnClickListener(this)
        // This cast holds because initPresenter builds an AppealHandlerPresenter.
        val dataList = (presenter as AppealHandlerPresenter).dataList
        if (!dataList.isNullOrEmpty()) {
            for (bean in dataList) {
                val view = layoutInflater.inflate(R.layout.item_appeal_judge_reason, layout_options, false)
                view.tv_question_index.text = bean.questionIndex
                layout_options.addView(view)
                view.et_reason.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The counter shows the untrimmed length, so "ab " shows 3/80; this
                        // listener only displays the count and does not limit input.
                        view.tv_edit_text_length.text = "${s.toString().length}/80"
                    }
                })
                //判断本地缓存中是否已经存在草稿的信息，如果有  那么就去给该内容赋值
                val saveReasonMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")
                if (!saveReasonMap.isNullOrEmpty()){
                    view.et_reason.setText(saveReasonMap[bean.questionIndex])
                }
                reasonMap[bean.questionIndex] = view.et_reason
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Sizes are only measured once the window has focus, so the check runs here. If the
        // content is shorter than the scroll view, the weight is dropped so the view wraps its
        // content.
        val child = sv_question_options.getChildAt(0)
        if (child != null) {
            if (child.height < sv_question_options.height) {
                val layoutParams = sv_question_options.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.weight = 0f
                sv_question_options.layoutParams = layoutParams
            }
        }
    }

    //编辑结束储存一份内容进文件中
    private val saveReasonMap = LinkedHashMap<String, String>()
    // Saves the trimmed text of every row under the key initView reads, so it comes back on the
    // next open; confirming does not save.
    override fun onBackPressed() {
        for ((key, value) in reasonMap) {
            val result = value.text.trim().toString()
            saveReasonMap[key] = result
        }
        PaperDBManager.updateSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG", saveReasonMap)
        super.onBackPressed()
    }
}
