/*
 * Collects a written judging reason for each appeal item in the presenter's dataList, with one
 * input row per item. Draft texts are restored from PaperDBManager under one fixed key and written
 * back there on back press. On confirm, every trimmed reason must have at least minLength
 * characters. The reasons are then returned as a parcelable list with result code 2, and the
 * screen finishes.
 */
package com.xh.abrustu.chemistry.refereearea.ui.impl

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

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.chemistry.refereearea.ui.IAppealHandlerView
import com.xh.common.base.BaseActivity
import com.xh.common.bean.AppealDialogDataBean
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import com.xh.xhcore.common.base.XhBasePresenter

class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {

    /**
     * Maps each questionIndex to its reason field. Insertion order sets the order of validation,
     * of the returned list and of saving. A repeated questionIndex keeps only the last field.
     */
    private val reasonMap = LinkedHashMap<String, EditText>()


    /**
     * Holds the draft texts written in onBackPressed. Entries stay in this field across presses
     * and are stored as a whole map.
     */
    private val saveReasonMap = LinkedHashMap<String, String>()

    /**
     * EditText的最小字数限制
     */
    private val minLength: Int = 5

    override fun initPresenter(): AppealHandlerPresenter {
        return createPresenter()
    }

    override fun onClick(v: View) {
        val intent = Intent()
        val list = ArrayList<QuestionAppealReason>()
        reasonMap.forEach { (k, v1) ->
            val content = v1.text.trim().toString()
            // Length is taken after trimming, so "  ab  " counts as 2 and fails the minimum of 5.
            if (content.length < minLength) {
                CustomToastUtil.showInfoToast("小空${k}不能少于${minLength}个字符")
                // Because forEach is inline, this return leaves onClick itself. On the first short
                // reason no result is set and the screen stays open.
                return
            }
            list.add(QuestionAppealReason(k, 0, content))
        }
        intent.putParcelableArrayListExtra("judgeReasonList", list)
        // The draft store is not updated on this path, only in onBackPressed.
        setResult(2, intent)
        finish()
    }

    fun createPresenter(): AppealHandlerPresenter {
        return AppealHandlerPresenter(intent.extras)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_appeal_handler
    }

    override fun initView() {
        mHeadWidget.setTitleText("请填写裁判理由")
        mHeadWidget.setLeftImgOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
        // Items come from the presenter built from the launch extras. A null or empty list adds no
        // rows.
        val list: List<AppealDialogDataBean>? = (presenter as AppealHandlerPresenter).dataList
        if (!list.isNullOrEmpty()) {
            list.forEach {
                // The row is inflated against layout_options to get its layout params, but is not
                // attached here; it is added explicitly below.
                val view: View =
                    layoutInflater.inflate(
                        R.layout.item_appeal_judge_reason,
                        findViewById(R.id.layout_options), false
                    )
                view.findViewById<TextView>(R.id.tv_question_index).text = it.questionIndex
                findViewById<LinearLayout>(R.id.layout_options).addView(view)
                view.findViewById<EditText>(R.id.et_reason)
                    .addTextChangedListener(object : TextWatcher {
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


                        // Shows the current length over 80; for example, 12 characters gives
                        // "12/80".
                        override fun afterTextChanged(s: Editable?) {
                            val length = "$s".length
                            view.findViewById<TextView>(R.id.tv_edit_text_length)
                                .text = "$length/80"

                        }
                    })
                // This local map shadows the field of the same name. It is read again for every
                // row.
                val saveReasonMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")
                if (!saveReasonMap.isNullOrEmpty()) {
                    // The text is set after the watcher is attached, so a restored draft also
                    // updates the length counter.
                    view.findViewById<EditText>(R.id.et_reason)
                        .setText(saveReasonMap[it.questionIndex])
                }
                reasonMap[it.questionIndex] = view.findViewById(R.id.et_reason)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val childAt = findViewById<ScrollView>(R.id.sv_question_options).getChildAt(0)
        if (childAt != null) {
            // When the content is shorter than the ScrollView, the weighted height is replaced
            // with wrap_content so the box shrinks to fit. The cast requires LinearLayout params
            // on the ScrollView.
            if (childAt.height < findViewById<ScrollView>(R.id.sv_question_options).height) {
                val layoutParams =
                    findViewById<ScrollView>(R.id.sv_question_options).layoutParams as LinearLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.weight = 0F
                findViewById<ScrollView>(R.id.sv_question_options).layoutParams =
                    layoutParams
            }
        }
    }

    override fun onBackPressed() {
        // Saves every field's trimmed text, including empty or short ones, so the next opening
        // restores it.
        reasonMap.forEach { (k, v1) ->
            val content = v1.text.trim().toString()
            saveReasonMap[k] = content
        }
        PaperDBManager.updateSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG", saveReasonMap)
        super.onBackPressed()
    }
}
