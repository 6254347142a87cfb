/*
 * Shows a modal dialog where the user picks one reason tag and types a description, then passes
 * the chosen tag key and the trimmed text to the caller's callback. showDialog inflates the layout
 * and wires the close button, the confirm button and a text watcher that keeps the length counter
 * and the confirm button state in step with the input. It then calls bindTags. bindTags reads the
 * tag list as JSON from PaperDBManager, preselects the first tag, and updates selectedKey whenever
 * the single-choice tag view changes. The confirm handler reads that shared field.
 */
package com.xh.abrustu.chinese.refereearea.view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

class AppealReasonReportDialog {
    /**
     * A new dialog is created only when this one is not showing. dismissDialog and the button
     * handlers act on whichever dialog this field holds.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Key of the chosen tag. It stays null when the stored config is empty, unparsable or an empty
     * list, and in that case confirm only shows a toast.
     */
    private var selectedKey: Int? = null

    fun showDialog(activity: Activity, callback: (key: Int, content: String) -> Any) {
        AppMethodBeat.i(2734)
        val view = LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_appeal_reason_report, null, false)
        if (alertDialog?.isShowing != true) {
            alertDialog = AlertDialogUtil.showFullDialog(view)
        }
        // Together with the next line, the back key and outside taps are ignored, so the dialog
        // closes only through the close image or the confirm button.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)
        val flowTagView: FlowTagView = view.findViewById(R.id.flow_tag_view)
        // 单选模式
        flowTagView.setmTagCheckMode(1)
        view.findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            AppMethodBeat.i(2741)
            alertDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2741)
        }
        view.findViewById<Button>(R.id.tv_confirm).setOnClickListener {
            AppMethodBeat.i(2743)
            alertDialog?.dismiss()
            // The text is trimmed before the emptiness check, so input made only of spaces counts
            // as empty.
            val content = view.findViewById<EditText>(R.id.editContent).text.trim().toString()
            // If either value is missing, the toast is shown and the callback is not called. The
            // dialog has already been dismissed by this point.
            if (selectedKey == null || content.isEmpty()) {
                CustomToastUtil.showInfoToast("未选择类型")
            } else {
                callback(selectedKey!!, content)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2743)
        }
        val editText = view.findViewById<EditText>(R.id.editContent)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(2732)
                AppMethodBeat.o(2732)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(2739)
                AppMethodBeat.o(2739)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(2742)
                val str = s.toString()
                // 字数统计更新
                view.findViewById<TextView>(R.id.tv_edit_text_length).text = "${str.length}/50"
                // 确定按钮状态更新
                view.findViewById<Button>(R.id.tv_confirm).isEnabled = !TextUtils.isEmpty(str.trim())
                AppMethodBeat.o(2742)
            }

        })

        bindTags(activity, flowTagView)
        AppMethodBeat.o(2734)
    }

    /**
     * If parsing throws JsonSyntaxException, tags stays the empty list, so the flow view shows no
     * tags and selectedKey is left unchanged.
     */
    private fun bindTags(activity: Activity, flowTagView: FlowTagView) {
        AppMethodBeat.i(2738)
        var tags: MutableList<ItemBean> = mutableListOf()
        val config: String? = PaperDBManager.getJudgeReasonReportConfig()
        if (!TextUtils.isEmpty(config)) {
            try {
                tags = Gson().fromJson(config, object : TypeToken<MutableList<ItemBean>>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        // Preselecting the first tag gives confirm a key even if the user never touches the tags.
        if (tags.isNotEmpty()) {
            tags[0].selected = true
            selectedKey = tags[0].key
        }
        val tagsAdapter = TagAdapter(activity, tags)
        flowTagView.adapter = tagsAdapter
        // Only selectedIndexes[0] is read, which matches the single-choice mode. Every tag is
        // cleared and only the one at that index is marked and has its key stored; tapping index
        // 2, for example, leaves only tags[2].selected true.
        flowTagView.setOnTagSelectListener { parent, selectedIndexes ->
            AppMethodBeat.i(2744)

            tags.forEachIndexed { index, itemBean ->
                itemBean.selected = false
                if (index == selectedIndexes[0]) {
                    itemBean.selected = true
                    selectedKey = itemBean.key
                }
            }
            tagsAdapter.notifyDataSetChanged()
            AppMethodBeat.o(2744)
        }
        tagsAdapter.notifyDataSetChanged()
        AppMethodBeat.o(2738)
    }

    private fun dismissDialog() {
        AppMethodBeat.i(2740)
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog?.dismiss()
        }
        AppMethodBeat.o(2740)
    }
}
