/*
 * Collects a written reason for each question in the presenter's data list and hands the reasons
 * back to the calling screen. initView inflates one row per entry, prefills its field from reasons
 * stored locally under "DEAL_APPEAL_DIALOG_CONFIG", and registers the field in reasonMap. Both
 * onClick and onBackPressed read that map. Confirming returns every reason with result code 2, but
 * only if each one is long enough. Going back stores the current text as a draft instead.
 */
package com.xh.abrustu.englishword.refereearea.ui.impl

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter
import com.xh.abrustu.englishword.refereearea.ui.IAppealHandlerView
import com.xh.common.base.BaseActivity
import com.xh.common.bean.AppealDialogDataBean
import com.xh.common.bean.QuestionAppealReason
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import kotlinx.android.synthetic.main.activity_appeal_handler.*

//申诉处理
class AppealHandlerActivity : BaseActivity(), IAppealHandlerView, View.OnClickListener {

    // Keyed by question index. If two entries share an index, only the last row's field is kept
    // here, though both rows stay on screen.
    private val reasonMap:MutableMap<String,EditText> = mutableMapOf()//题号:EditText
    private val saveReasonMap:MutableMap<String, String> = mutableMapOf()
    // Trimmed reasons shorter than this block confirmation. For example, "abcd" (4 characters)
    // triggers the toast.
    private val minLength = 5

    override fun initPresenter(): AppealHandlerPresenter {
        return AppealHandlerPresenter(intent.extras)
    }

    override fun onClick(v: View) {
        val intent = Intent()

        val list = mutableListOf<QuestionAppealReason>()
        // Rows are visited in insertion order. The return inside the lambda exits onClick itself,
        // so the first short reason skips setResult and finish, and the screen stays open.
        reasonMap.forEach { (big, edit) ->
            val reason = edit.text.trim().toString()
            if (reason.length < minLength){
                CustomToastUtil.showInfoToast("小空${big}不能少于${minLength}个字符")
                return
            }
            list.add(QuestionAppealReason(big,0, reason))
        }
        // mutableListOf produces an ArrayList, so this cast holds.
        intent.putParcelableArrayListExtra("judgeReasonList", list as ArrayList)
        setResult(2, intent)
        finish()
    }

    override fun initView() {
        mHeadWidget.setTitleText("请填写裁判理由")
        mHeadWidget.setLeftImgOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        //确认按钮注册事件
        btn_confirm.setOnClickListener(this)

        //动态获取申诉标准，加载到显示界面
        val dataList: MutableList<AppealDialogDataBean>? = (presenter as AppealHandlerPresenter).dataList
        if (!dataList.isNullOrEmpty()){
            dataList.forEach { appealDialogDataBean ->
                val view = layoutInflater.inflate(com.xh.abrustu.math.R.layout.item_appeal_judge_reason, layout_options,false)
                view.findViewById<TextView>(R.id.tv_question_index).text = appealDialogDataBean.questionIndex
                layout_options.addView(view)

                view.findViewById<EditText>(R.id.et_reason).addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        //更新 TextView 长度
                        val length = s.toString().length
                        // The counter shows the untrimmed length, e.g. 12 characters gives
                        // "12/80". Nothing here enforces the 80.
                        view.findViewById<TextView>(R.id.tv_edit_text_length).text = "$length/80"
                    }
                })

                //进行申诉的题号自动从本地加载
                val appealMap = PaperDBManager.getSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG")
                if (!appealMap.isNullOrEmpty()){
                    view.findViewById<EditText>(R.id.et_reason).setText(appealMap[appealDialogDataBean.questionIndex])
                }
                reasonMap[appealDialogDataBean.questionIndex] = view.findViewById<EditText>(R.id.et_reason)
            }
        }

    }


    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_appeal_handler
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //ScrollView 子控件是否超过父控件
        val view = sv_question_options.getChildAt(0)
        if (view != null) {
            // When the content is shorter than the scroll view, the weight is dropped and the
            // height wraps the content so the view shrinks to fit. This check runs on every focus
            // change.
            if ((view.height) < sv_question_options.height) { //子控件没有超过父控件
                val para: LinearLayout.LayoutParams = sv_question_options.layoutParams as LinearLayout.LayoutParams
                para.height = LinearLayout.LayoutParams.WRAP_CONTENT
                para.weight = 0f
                sv_question_options.layoutParams = para
            }
        }
    }

    override fun onBackPressed() {
        //将申诉内容存入保存集合
        reasonMap.forEach { (big, edit) ->
            val reason = edit.text.trim().toString()
            // Trimmed text is saved even when empty, which overwrites any earlier draft for that
            // index.
            saveReasonMap[big] = reason
        }
        //将保存集合本地保存
        PaperDBManager.updateSaveReasonMap("DEAL_APPEAL_DIALOG_CONFIG",saveReasonMap)

        // Called after saving, so the drafts are stored before the screen closes.
        super.onBackPressed()
    }
}
