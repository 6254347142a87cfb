/*
 * Shows a non-cancelable full-screen dialog where the user picks one reason tag and types a
 * reason, then passes the tag's key and the trimmed text to a caller-supplied callback. showDialog
 * wires the close button, the confirm button and a text watcher, then calls bindTags to load and
 * preselect the tags. The selectedKey field is written by the tag-select listener and read by the
 * confirm handler.
 */
package com.xh.abrustu.chemistry.refereearea.view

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
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

/**
 * Holds the picked tag key and the current dialog; each showDialog call replaces that dialog.
 */
class AppealReasonReportDialog {
    private var selectedKey: Int? = null
    private var alertDialog: AlertDialog? = null

    /**
     * The callback runs only when a key is set and the trimmed text is non-empty, and its return
     * value is ignored.
     */
    fun showDialog(activity: Activity, callback: (key: Int, reason: String) -> Any) {
        AppMethodBeat.i(2747)
        val dialogView = LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_appeal_reason_report, null, false)
        // Each call builds a new dialog for the freshly inflated view, closing any previous one.
        alertDialog?.dismiss()
        alertDialog = AlertDialogUtil.showFullDialog(dialogView)
        // Back presses and outside touches cannot close the dialog, so closing goes through the
        // close image or the confirm button.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)

        val flowTagView = dialogView.findViewById<FlowTagView>(R.id.flow_tag_view)
        flowTagView.setmTagCheckMode(1)
        dialogView.findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            AppMethodBeat.i(2750)
            alertDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2750)
        }
        // Confirm dismisses the dialog before it validates anything; a missing key or blank text
        // then shows an info toast instead of calling the callback.
        dialogView.findViewById<Button>(R.id.tv_confirm).setOnClickListener {
            AppMethodBeat.i(2751)
            alertDialog?.dismiss()
            val editText = dialogView.findViewById<EditText>(R.id.editContent)
            val text = editText.text.toString().trim()
            if (selectedKey == null || text.isEmpty()) {
                CustomToastUtil.showInfoToast("未选择类型")
            } else {
                callback.invoke(selectedKey!!, text)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2751)
        }

        dialogView.findViewById<EditText>(R.id.editContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(2744)
                AppMethodBeat.o(2744)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(2745)
                AppMethodBeat.o(2745)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(2746)
                // The counter counts raw characters, including surrounding spaces, while confirm
                // is enabled only for non-blank trimmed text; for example '  ab ' shows 5/50 and
                // enables confirm, and '   ' shows 3/50 and disables it.
                dialogView.findViewById<TextView>(R.id.tv_edit_text_length).text = "${s.toString().length}/50"
                val tvConfirm = dialogView.findViewById<Button>(R.id.tv_confirm)
                tvConfirm.isEnabled = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                AppMethodBeat.o(2746)
            }
        })
        bindTags(activity, flowTagView)
        AppMethodBeat.o(2747)
    }

    /**
     * Empty or malformed stored JSON leaves the list empty, so no tag is preselected and
     * selectedKey is left as it was.
     */
    private fun bindTags(activity: Activity, flowTagView: FlowTagView) {
        AppMethodBeat.i(2748)
        var list = mutableListOf<ItemBean>()
        val json = PaperDBManager.getJudgeReasonReportConfig()
        if (!TextUtils.isEmpty(json)) {
            try {
                list = Gson().fromJson<MutableList<ItemBean>>(json, object : TypeToken<MutableList<ItemBean>>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        if (list.isNotEmpty()) {
            list[0].selected = true
            selectedKey = list[0].key
        }
        // The adapter gets the same list instance, so flag changes made in the listener appear
        // after notifyDataSetChanged.
        val adapter = TagAdapter(activity, list)
        flowTagView.adapter = adapter
        // Only the first reported index is kept, which gives single choice; with four tags and
        // index 2 reported, items 0, 1 and 3 are cleared, item 2 is flagged, and its key becomes
        // selectedKey.
        flowTagView.setOnTagSelectListener { _, selectedList ->
            AppMethodBeat.i(2752)
            list.forEachIndexed { i, itemBean ->
                itemBean.selected = false
                if (i == selectedList[0]) {
                    itemBean.selected = true
                    selectedKey = itemBean.key
                }
            }
            adapter.notifyDataSetChanged()
            AppMethodBeat.o(2752)
        }
        adapter.notifyDataSetChanged()
        AppMethodBeat.o(2748)
    }

    private fun dismissDialog() {
        AppMethodBeat.i(2749)
        if (alertDialog?.isShowing == true)
            alertDialog?.dismiss()
        AppMethodBeat.o(2749)
    }
}
