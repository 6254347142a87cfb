/*
 * Shows one reason input per item from the presenter's data list and prefills each input from a
 * stored draft map. reasonMap ties each questionIndex to its EditText. Pressing back writes the
 * trimmed inputs back to that store. Confirm checks every input's length and returns the reasons
 * as the activity result.
 */
package com.xh.abrustu.physics.refereearea.ui.impl

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.physics.refereearea.ui.IAppealHandlerView
import com.xh.common.base.BaseActivity
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import kotlinx.android.synthetic.main.activity_appeal_handler.*
import kotlinx.android.synthetic.main.item_appeal_judge_reason.view.*

/**
 * 处理申诉 - 输入申诉理由
 * 1.可重复填写，
 * 2.input长度小于5时，不能提交填写
 */
class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {

    // Insertion order follows the data list, so validation reports the first short input in
    // display order. A duplicate questionIndex keeps only the last row's EditText.
    private val reasonMap = LinkedHashMap<String, EditText>()
    // Holds the trimmed drafts written on back press and is reused across back presses on the same
    // instance.
    private val saveReasonMap = LinkedHashMap<String, String>()

    // Trimmed inputs shorter than this block confirm; for example, "abcd" (4 characters) is
    // rejected.
    private val minLength = 5

    override fun getLayoutResId(): Int {
        return R.layout.activity_appeal_handler
    }

    override fun initPresenter(): AppealHandlerPresenter {
        return AppealHandlerPresenter(intent.extras)
    }

    override fun initView() {
        mHeadWidget.setTitleText("请填写裁判理由")
        mHeadWidget.setLeftImgOnClickListener {
            onBackPressed()
        }
        btn_confirm.setOnClickListener(this)

        // If the list is null or empty, no rows are added and reasonMap stays empty, so confirm
        // returns an empty list.
        val dataList =
            (presenter as AppealHandlerPresenter).getDataList()

        if (dataList.isNullOrEmpty()) {
            return
        }

        for (index in dataList.indices) {
            val data = dataList[index]

            // Inflated with attachToRoot false so the parent's layout params apply; the row is
            // added explicitly below.
            val view = layoutInflater.inflate(
                R.layout.item_appeal_judge_reason,
                layout_options,
                false
            )
            view.tv_question_index.text =
                data.questionIndex
            layout_options.addView(view)

            view.et_reason.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The counter shows the untrimmed length, so "ab " shows 3/80 while validation
                    // counts 2; the 80 is only display text here.
                    view.tv_edit_text_length.text = "${s.toString().length}/80"
                }
            })

            // The draft map is read under the same key that onBackPressed writes.
            val saveReasonMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")
            if (saveReasonMap.isNullOrEmpty().not()) {
                view.et_reason.setText(saveReasonMap[data.questionIndex])
            }
            // 记录当前未提交数据   key为questionIndex，value为输入框
            reasonMap[data.questionIndex] = view.et_reason
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //question数据少时，让scrollView高度包裹内容，不再按权重铺满
        val viewChild: View? = sv_question_options.getChildAt(0)
        viewChild?.let {
            if (it.height < sv_question_options.height) {
                val layoutParams = sv_question_options.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.weight = 0f
                sv_question_options.layoutParams = layoutParams
            }

        }

    }

    override fun onBackPressed() {
        // Every row is saved, empty ones included, which replaces the previously stored drafts
        // before closing.
        for ((questionIndex, editText) in reasonMap) {

            val input = editText.text.trim().toString()

            saveReasonMap[questionIndex] = input
        }
        PaperDBManager.updateSaveReasonMap(
            "DEAL_APPEAL_DIALOG_CONFIG",
            saveReasonMap
        )

        super.onBackPressed()
    }

    // The first input under minLength shows a toast and returns, so nothing is sent back and the
    // screen stays open; otherwise each row becomes a reason with 0 in the middle field.
    override fun onClick(v: View) {
        val intent = Intent()

        val list = mutableListOf<QuestionAppealReason>()

        for ((questionIndex, editText) in reasonMap) {
            val input = editText.text.trim().toString()

            if (input.length < minLength) {
                val message = "小空" + questionIndex + "不能少于" + minLength + "个字符"
                CustomToastUtil.showInfoToast(message)
                return
            }
            list.add(
                QuestionAppealReason(
                    questionIndex,
                    0,
                    input
                )
            )
        }
        // This relies on mutableListOf producing a java.util.ArrayList and on QuestionAppealReason
        // being Parcelable.
        intent.putParcelableArrayListExtra(
            "judgeReasonList",
            list as java.util.ArrayList<out android.os.Parcelable>
        )
        // This path does not go through onBackPressed, so drafts are not saved here.
        setResult(2, intent)
        finish()
    }
}
