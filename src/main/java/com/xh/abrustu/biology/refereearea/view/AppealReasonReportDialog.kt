/*
 * Shows a full-screen dialog that cannot be cancelled by back or outside touch, where the user
 * picks one reason tag and types text, then hands the chosen key and trimmed text to a callback.
 * showDialog inflates the layout, creates or reuses the dialog, wires the close, confirm and text
 * listeners, then calls bindTags to fill the tag view from a JSON list that PaperDBManager
 * returns. selectedKey is state shared by three places: bindTags preselects the first item's key,
 * the tag listener replaces it, and the confirm listener reads it. The confirm button is enabled
 * only while the text has non-blank content.
 */
package com.xh.abrustu.biology.refereearea.view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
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
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

/**
 * 判题举报
 */
class AppealReasonReportDialog {

    /**
     * Created by showDialog when no dialog is showing; a call while it shows reuses this instance.
     */
    private var alertDialog: AlertDialog? = null
    private var selectedKey: Int? = null

    fun showDialog(activity: Activity, callback: (Int, String) -> Any) {
        AppMethodBeat.i(2718)
        val view =
            LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_appeal_reason_report, null, false)
        if (alertDialog?.isShowing != true) {
            alertDialog = AlertDialogUtil.showFullDialog(view)
        }
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)
        view.findViewById<FlowTagView>(com.xh.abrustu.biology.R.id.flow_tag_view).setmTagCheckMode(1)
        view.findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            AppMethodBeat.i(2721)
            alertDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2721)
        }
        view.findViewById<Button>(R.id.tv_confirm).setOnClickListener {
            AppMethodBeat.i(2724)
            // The dialog is dismissed before validation, so it closes whether or not the callback
            // runs.
            alertDialog?.dismiss()
            // Surrounding whitespace is dropped, so "  ab  " reaches the callback as "ab".
            val content = view.findViewById<EditText>(R.id.editContent).text.trim().toString()
            // The callback needs both a selected key and non-empty trimmed text; otherwise only a
            // toast is shown.
            if (selectedKey == null || content.isNotEmpty().not()) {
                CustomToastUtil.showInfoToast("未选择类型")
            } else {
                callback.invoke(selectedKey!!, content)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2724)
        }
        view.findViewById<EditText>(R.id.editContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(2703)
                AppMethodBeat.o(2703)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(2704)
                AppMethodBeat.o(2704)
            }

            // The counter uses the untrimmed length, so " ab " shows "4/50".
            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(2706)
                view.findViewById<TextView>(R.id.tv_edit_text_length).text =
                    s.toString().length.toString() + "/50"
                // The trim predicate strips every character up to and including space, so text of
                // only spaces or control characters disables confirm.
                view.findViewById<Button>(R.id.tv_confirm).isEnabled =
                    !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                AppMethodBeat.o(2706)
            }
        })

        val flowTagView = view.findViewById<FlowTagView>(com.xh.abrustu.biology.R.id.flow_tag_view)
        bindTags(activity, flowTagView)
        AppMethodBeat.o(2718)
    }

    /**
     * On an empty config or a JsonSyntaxException the list stays empty, no tag is preselected and
     * selectedKey keeps whatever value it already had.
     */
    private fun bindTags(activity: Activity, flowTagView: FlowTagView) {
        AppMethodBeat.i(2719)
        var itemBeans = mutableListOf<ItemBean>()
        val appealReasonReportConfig = PaperDBManager.getJudgeReasonReportConfig()
        if (!TextUtils.isEmpty(appealReasonReportConfig)) {
            try {
                itemBeans = Gson().fromJson(appealReasonReportConfig, object : TypeToken<MutableList<ItemBean>>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }

        // Preselecting item 0 gives confirm a key before the user taps any tag.
        if (itemBeans.isNotEmpty()) {
            itemBeans[0].isSelected = true
            selectedKey = itemBeans[0].key
        }

        var tagAdapter = TagAdapter(activity, itemBeans)
        flowTagView.adapter = tagAdapter
        // Only the first entry of selectedList is read, as an index. For example, [2] clears every
        // flag, sets item 2 as selected and copies its key into selectedKey.
        flowTagView.setOnTagSelectListener { view, selectedList ->
            AppMethodBeat.i(2725)
            var indexTemp = 0
            itemBeans.forEach {
                it.isSelected = false
                if (indexTemp == (selectedList[0] as Int)) {
                    it.isSelected = true
                    selectedKey = it.key
                }
                indexTemp++
            }
            // Redraws the tags so only the new selection appears checked.
            tagAdapter.notifyDataSetChanged()
            AppMethodBeat.o(2725)
        }
        // Redraws once after setup so the preselected first tag shows as checked.
        tagAdapter.notifyDataSetChanged()
        AppMethodBeat.o(2719)
    }

    /**
     * Dismisses only when a dialog exists and is showing.
     */
    private fun dismissDialog() {
        AppMethodBeat.i(2720)
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog?.dismiss()
        }
        AppMethodBeat.o(2720)
    }
}
