/*
 * Shows one reason input per entry in the presenter's data list, then returns all reasons to the
 * caller once each has at least five trimmed characters. initView inflates a row per entry and
 * fills it with any draft saved in PaperDB under "DEAL_APPEAL_DIALOG_CONFIG". It also records each
 * row's EditText in reasonMap by questionIndex. onClick reads that map to build the result, and
 * onBackPressed writes it back to storage as drafts. onWindowFocusChanged shrinks the scroll area
 * when its content is shorter than the space it is given.
 */
package com.xh.abrustu.english.refereearea.ui.impl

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.english.refereearea.ui.IAppealHandlerView
import com.xh.common.base.BaseActivity
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import kotlinx.android.synthetic.main.activity_appeal_handler.*
import java.util.LinkedHashMap

class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {
    /**
     * Insertion order follows the data list, so validation and the result list both use on-screen
     * order; a repeated questionIndex keeps only the later row's field.
     */
    private val reasonMap = LinkedHashMap<String, EditText>()
    /**
     * Holds trimmed drafts keyed like reasonMap, and keeps earlier entries across repeated back
     * presses in one instance.
     */
    private val saveReasonMap = LinkedHashMap(mutableMapOf<String, String>())
    private val minLength = 5

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_appeal_handler
    }

    override fun onClick(v: View) {
        val intent = Intent()
        val judgeReasonList = ArrayList<QuestionAppealReason>()
        for ((key, edittext) in reasonMap) {

            val judgeReason = edittext.text.trim().toString()
            // Example: "abc  " trims to "abc", which has length 3 and is below 5, so the toast
            // names that key and the method returns without setting a result or finishing.
            if(judgeReason.length < minLength){
                CustomToastUtil.showInfoToast("小空${key}不能少于${minLength}个字符")
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                return
            }
            val questionAppealReason = QuestionAppealReason(key, 0, judgeReason)
            judgeReasonList.add(questionAppealReason)

        }

        intent.putParcelableArrayListExtra("judgeReasonList", judgeReasonList)
        // Callers receive the reasons under result code 2, not RESULT_OK.
        setResult(2, intent)
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    override fun initPresenter(): AppealHandlerPresenter {
        return AppealHandlerPresenter(intent.extras)
    }

    override fun initView() {
        mHeadWidget.setTitleText("请填写裁判理由")
        mHeadWidget.setLeftImgOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);

        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)

        // With a null or empty list no rows are added, so confirming returns an empty list.
        val dataList = (presenter as AppealHandlerPresenter).dataList

        if(!dataList.isNullOrEmpty()){
            for (bean in dataList) {
                val view = layoutInflater.inflate(com.xh.abrustu.math.R.layout.item_appeal_judge_reason, layout_options, false)

                view.findViewById<TextView>(R.id.tv_question_index).text = bean.questionIndex
                layout_options.addView(view)
                view.findViewById<EditText>(R.id.et_reason).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        //监听输入框文字的改变，调整数字的显示
                        view.findViewById<TextView>(R.id.tv_edit_text_length).text = s.toString().length.toString() + "/80"
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                })

                // The watcher is attached before setText, so a restored draft also updates the
                // counter; a question with no saved entry gets empty text.
                val saveDialogMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")
                if (!saveDialogMap.isNullOrEmpty()){
                    view.findViewById<EditText>(R.id.et_reason).setText(saveDialogMap.get(bean.questionIndex))
                }
                val editText = view.findViewById<EditText>(R.id.et_reason)

                reasonMap.put(bean.questionIndex, editText)

            }

        }


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //这里计算各个view的高度，如果总和小于布局，则需要动态修改绘图区域的layout_height
        val childAt = findViewById<ScrollView>(R.id.sv_question_options).getChildAt(0)
        if (childAt != null) {
            // Example: 300px of content in an 800px scroll view switches it to WRAP_CONTENT with
            // weight 0, shrinking it to 300px. Afterwards the heights match, so later focus
            // changes leave it alone.
            if (childAt.height < findViewById<ScrollView>(R.id.sv_question_options).getHeight()) {
                val layoutParams = findViewById<ScrollView>(R.id.sv_question_options)
                    .getLayoutParams() as LinearLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.weight = 0f
                findViewById<ScrollView>(R.id.sv_question_options).setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * The header's back icon also calls this method, so both back paths save the current trimmed
     * text before the screen closes.
     */
    override fun onBackPressed() {
        for ((key, edittext) in reasonMap) {

            val judgeReason = edittext.text.trim().toString()
            saveReasonMap.put(key, judgeReason)
        }
        PaperDBManager.updateSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG", saveReasonMap)
        super.onBackPressed()

    }
}
