/*
 * Collects one judging reason per appealed question and hands them back to the screen that opened
 * it. initView builds one input row for each entry of the presenter's dataList, prefills each row
 * from reasons stored under "DEAL_APPEAL_DIALOG_CONFIG", and registers its EditText in reasonMap
 * by question index. Confirming checks every reason and returns the list with result code 2. Going
 * back instead writes the current drafts to the same store, so reopening the screen restores them.
 */
package com.xh.abrustu.chinese.refereearea.ui.impl

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.chinese.refereearea.ui.IAppealHandlerView
import com.xh.abrustu.math.R as MathR
import com.xh.common.base.BaseActivity
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil

/**
 * 做出判定的弹窗
 */
class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {

    /** 填写的原因Map */
    private val reasonMap = LinkedHashMap<String, EditText>()

    /** 保存填写的原因Map */
    private val saveReasonMap = LinkedHashMap<String, String>()

    /** 最短填写的长度 */
    private val minLength = 5


    override fun initPresenter(): AppealHandlerPresenter {
        // The presenter is built from the launching intent's extras, and initView reads dataList
        // from it.
        return AppealHandlerPresenter(intent.extras)
    }


    override fun onClick(v: View) {
        val intent = Intent()
        val list = ArrayList<QuestionAppealReason>()
        reasonMap.forEach {
            val questionIndex = it.key
            val appealReason = it.value.text.trim().toString()

            // Example: the text "  ok  " trims to "ok", whose length 2 is below 5, so a toast
            // appears and the method returns with no result set; rows after the first failing one
            // are not checked.
            if (appealReason.length < minLength) {
                CustomToastUtil.showInfoToast("小空${questionIndex}不能少于${minLength}个字符")
                return
            }

            val questionAppealReason = QuestionAppealReason(questionIndex, 0, appealReason)

            list.add(questionAppealReason)
        }

        intent.putParcelableArrayListExtra("judgeReasonList", list)

        // The caller must match result code 2 and the extra key "judgeReasonList" to read this
        // list.
        setResult(2, intent)

        finish()
    }

    /** 返回布局id */
    override fun getLayoutResId() = MathR.layout.activity_appeal_handler
    override fun initView() {

        mHeadWidget.setTitleText("请填写裁判理由")

        // The back arrow goes through onBackPressed, so drafts are saved just as with the system
        // back key.
        mHeadWidget.setLeftImgOnClickListener {
            onBackPressed()
        }


        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)

        // This cast relies on initPresenter returning an AppealHandlerPresenter.
        val dataList = (presenter as AppealHandlerPresenter).dataList

        /** 没有申诉的数据不加视图 */
        if (dataList == null || dataList.isEmpty())
            return

        for (questionAppealReason in dataList) {

            // The parent is passed only so its layout params apply; attachToRoot is false because
            // the row is added explicitly below.
            val view = layoutInflater.inflate(
                MathR.layout.item_appeal_judge_reason,
                findViewById(R.id.layout_options),
                false
            )

            view.findViewById<TextView>(R.id.tv_question_index).text =
                questionAppealReason.questionIndex

            findViewById<LinearLayout>(R.id.layout_options).addView(view)

            //添加输入字数监听器
            view.findViewById<EditText>(R.id.et_reason).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val maxLength = 80
                    val curLength = s.toString().length

                    // This is a counter display only, for example "hello" shows 5/80.
                    view.findViewById<TextView>(R.id.tv_edit_text_length).text = "$curLength/$maxLength"
                }
            })

            //填充以往填写的裁判理由到各个输入框
            val saveReasonMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")

            // The watcher is attached before this setText, so restored text also updates the
            // counter; a question with no saved entry gets null, which leaves the box empty.
            if (saveReasonMap != null && saveReasonMap.isNotEmpty()) {

                view.findViewById<EditText>(R.id.et_reason).setText(saveReasonMap[questionAppealReason.questionIndex])

            }

            // Rows are keyed by question index, so a repeated index replaces the earlier EditText
            // and only the last one is validated and saved.
            reasonMap[questionAppealReason.questionIndex] = view.findViewById(R.id.et_reason)
        }


    }

    /** 裁判理由文本框很多条，超过了界面，文本框无法顶起来
     * 当内容过小时需要计算一下高度 */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val scrollChild = findViewById<ScrollView>(R.id.sv_question_options).getChildAt(0)

        if (scrollChild != null) {
            // Content shorter than the ScrollView makes the view drop its weight and wrap content;
            // the cast requires the ScrollView's parent to be a LinearLayout.
            if (scrollChild.height < findViewById<ScrollView>(R.id.sv_question_options).height) {

                val layoutParams =
                    findViewById<ScrollView>(R.id.sv_question_options).layoutParams as LinearLayout.LayoutParams

                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

                layoutParams.weight = 0F

                findViewById<ScrollView>(R.id.sv_question_options).layoutParams = layoutParams
            }
        }
    }

    override fun onBackPressed() {
        reasonMap.forEach { questionAppealJudgeReason ->

            val questionIndex = questionAppealJudgeReason.key

            val appealReason = questionAppealJudgeReason.value.text.trim().toString()

            // Empty reasons are stored too, so a cleared box overwrites an earlier draft.
            saveReasonMap[questionIndex] = appealReason
        }
        PaperDBManager.updateSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG", saveReasonMap)
        // Drafts are written before super finishes the activity.
        super.onBackPressed()
    }
}
