/*
 * Shows a full-screen appeal dialog that cannot be cancelled by back or outside touch, where the
 * user picks one reason tag and types a description, then passes the chosen tag key and trimmed
 * text to the caller's callback. showDialog inflates the view and wires the close button, the
 * confirm button and the text-length counter, then calls bindTags. bindTags loads the tag list
 * from cached JSON, preselects the first tag and keeps selectedKey in step with whichever tag the
 * user taps. selectedKey is the state that the tag listener and the confirm button share.
 */
package com.xh.abrustu.chinesebasic.refereearea.view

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
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

class AppealReasonReportDialog {

    /**
     * Key of the currently chosen tag, null until bindTags finds at least one tag; it lives on the
     * instance, so it is only overwritten, never cleared, between showDialog calls.
     */
    private var selectedKey: Int? = null
    /**
     * Dialog last created by showDialog; the close and confirm handlers dismiss it through this
     * field.
     */
    private var alertDialog: AlertDialog? = null

    fun showDialog(
        activity: Activity,
        callback: (type: Int, content: String) -> Any
    ) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method and listener body with a
        // matching id for Matrix method tracing; each i here is paired with an o at the end of the
        // same body.
        AppMethodBeat.i(2745)
        val content = LayoutInflater.from(activity)
            .inflate(com.xh.abrustu.math.R.layout.dialog_appeal_reason_report, null, false)
        // A dialog is built for this view unless one is still showing, which is then reused.
        if (alertDialog?.isShowing != true) {
            alertDialog = AlertDialogUtil.showFullDialog(content)
        }
        // Neither the back key nor an outside touch closes it, so only the close image or the
        // confirm button dismisses it.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)
        val flowTagView: FlowTagView = content.findViewById(R.id.flow_tag_view)
        flowTagView.setmTagCheckMode(1)
        content.findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            AppMethodBeat.i(2748)
            alertDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2748)
        }
        content.findViewById<Button>(R.id.tv_confirm).setOnClickListener {
            AppMethodBeat.i(2749)
            // The dialog is dismissed before validation, so a missing tag or blank text also
            // closes it, and the toast then appears over the underlying screen.
            alertDialog?.dismiss()
            val editText = content.findViewById<EditText>(R.id.editContent)
            val text = editText.text.toString().trim()
            // Both a selected tag and non-blank text are required; the callback's return value is
            // ignored.
            if (selectedKey != null && text.isNotEmpty()) {
                callback.invoke(selectedKey!!, text)
            } else {
                CustomToastUtil.showInfoToast("未选择类型")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2749)
        }
        val editContent = content.findViewById<EditText>(R.id.editContent)
        editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(2738)
                AppMethodBeat.o(2738)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(2739)
                AppMethodBeat.o(2739)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(2742)
                val tvContent = content.findViewById<TextView>(R.id.tv_edit_text_length)
                // Counter shows the raw length including spaces, e.g. typing " ab " shows 4/50,
                // while the button check below uses the trimmed text.
                tvContent.text = s.toString().length.toString() + "/50"
                val button = content.findViewById<Button>(R.id.tv_confirm)
                // Confirm is enabled only when trimming leaves at least one character above space,
                // so whitespace-only input keeps it disabled; before any typing, its state comes
                // from the layout.
                button.isEnabled = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                AppMethodBeat.o(2742)
            }
        })
        bindTags(activity, flowTagView)
        AppMethodBeat.o(2745)
    }

    private fun bindTags(
        activity: Activity,
        flowTagView: FlowTagView
    ) {
        AppMethodBeat.i(2746)
        var datas: MutableList<ItemBean> = mutableListOf()
        // Tag config is read as a JSON array of ItemBean; a blank value or malformed JSON leaves
        // the list empty, so no tag is preselected.
        val json = PaperDBManager.getJudgeReasonReportConfig()
        if (!TextUtils.isEmpty(json)) {
            try {
                datas = Gson().fromJson<MutableList<ItemBean>>(
                    json,
                    object : TypeToken<MutableList<ItemBean>?>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        // First tag is selected by default, so confirm can succeed without a tap.
        if (datas.isNotEmpty()) {
            val itemBean = datas[0]
            itemBean.selected = true
            selectedKey = itemBean.key
        }
        val mTagAdapter =
            TagAdapter(activity, datas)
        flowTagView.adapter = mTagAdapter
        // Single selection: every tag is cleared and only the one at the first reported position
        // is marked and recorded in selectedKey; e.g. tapping index 2 of 4 leaves only item 2
        // selected.
        flowTagView.setOnTagSelectListener { _, selectPosition ->
            AppMethodBeat.i(2750)
            var position = 0
            for (itemBean in datas) {
                itemBean.selected = false
                if (position == selectPosition[0]) {
                    itemBean.selected = true
                    selectedKey = itemBean.key
                }
                position++
            }
            mTagAdapter.notifyDataSetChanged()
            AppMethodBeat.o(2750)
        }
        // Redraws the tags so the default selection of the first item is shown.
        mTagAdapter.notifyDataSetChanged()
        AppMethodBeat.o(2746)
    }

    private fun dismissDialog() {
        AppMethodBeat.i(2747)
        // Dismisses only when a dialog exists and is currently showing.
        if (alertDialog?.isShowing == true) alertDialog?.dismiss()
        AppMethodBeat.o(2747)
    }
}
