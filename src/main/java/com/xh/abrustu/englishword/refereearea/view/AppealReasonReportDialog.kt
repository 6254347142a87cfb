/*
 * Shows a dialog, which can't be cancelled by back press or outside touch, where the user picks
 * one reason tag and types a note, then passes the chosen key and trimmed text to the caller's
 * callback. showDialog inflates the layout and wires the close, confirm and text-watcher handlers,
 * then calls bindTags to fill the FlowTagView from a JSON list read through PaperDBManager. The
 * selectedKey field is the state they share: bindTags seeds it with the first tag's key, the tag
 * listener overwrites it on each pick, and the confirm handler reads it before calling back.
 */
package com.xh.abrustu.englishword.refereearea.view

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
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.abrustu.math.R
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

class AppealReasonReportDialog {
    private var alertDialog: AlertDialog? = null
    /**
     * Key of the currently chosen tag; it stays null until bindTags finds at least one configured
     * item, and confirm will not invoke the callback while it is null.
     */
    private var selectedKey: Int? = null

    fun showDialog(activity: Activity, callback: (Int, String) -> Any) {
        AppMethodBeat.i(2743)
        // Inflated with a null root, so the root element's layout params from XML are not applied;
        // all the view lookups below search this freshly inflated view.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_appeal_reason_report, null, false)
        // A showing dialog is reused; otherwise a new one is built for this view.
        if (alertDialog?.isShowing != true) {
            alertDialog = AlertDialogUtil.showFullDialog(view)
        }
        // Both outside touches and the back key are blocked, so the dialog closes only through the
        // close image or the confirm button.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)

        val flowTagView = view.findViewById<FlowTagView>(id.flow_tag_view)
        flowTagView.setmTagCheckMode(1)

        view.findViewById<ImageView>(id.closeImage).setOnClickListener {
            AppMethodBeat.i(2750)
            alertDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2750)
        }

        view.findViewById<Button>(id.tv_confirm).setOnClickListener {
            AppMethodBeat.i(2751)
            alertDialog?.dismiss()
            // Surrounding whitespace is trimmed first, so a note made only of spaces counts as
            // empty.
            val text = view.findViewById<EditText>(id.editContent).text.trim().toString()
            // Either a missing tag key or an empty note shows the info toast instead of calling
            // back.
            if (selectedKey == null || text.isEmpty()) {
                CustomToastUtil.showInfoToast("未选择类型")
            } else {
                callback.invoke(selectedKey!!, text)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2751)
        }

        view.findViewById<EditText>(id.editContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(2733)
                AppMethodBeat.o(2733)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(2735)
                AppMethodBeat.o(2735)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(2738)
                // The counter shows the untrimmed length against 50, e.g. typing "  hi" shows
                // 4/50.
                view.findViewById<TextView>(id.tv_edit_text_length).text = "${s.toString().length}/50"
                // Confirm is enabled only if something remains after trimming every character at
                // or below a space, which covers blanks and control characters.
                view.findViewById<Button>(id.tv_confirm).isEnabled = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                AppMethodBeat.o(2738)
            }
        })

        bindTags(activity, flowTagView)
        AppMethodBeat.o(2743)
    }

    private fun bindTags(activity: Activity, flowTagView: FlowTagView) {
        AppMethodBeat.i(2748)
        // Starts empty, so a blank config string or JSON that fails to parse leaves the adapter
        // with no tags and selectedKey untouched.
        var itemBeanList: MutableList<ItemBean> = ArrayList()
        val configJson = PaperDBManager.getJudgeReasonReportConfig()
        if (!TextUtils.isEmpty(configJson)) {
            try {
                itemBeanList = Gson().fromJson(configJson, object : TypeToken<List<ItemBean>>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }

        // The first configured tag is preselected so a key exists even if the user never taps a
        // tag.
        if (itemBeanList.isNotEmpty()) {
            itemBeanList[0].isSelected = true
            selectedKey = itemBeanList[0].key
        }

        val tagAdapter = TagAdapter(activity, itemBeanList)
        flowTagView.adapter = tagAdapter
        flowTagView.setOnTagSelectListener { _: FlowTagView, position: List<Int> ->
            AppMethodBeat.i(2753)
            // Enforces single selection: every item is cleared and only the one at position[0] is
            // set, e.g. tapping the third tag marks index 2 and stores its key.
            itemBeanList.forEachIndexed { index, itemBean ->
                itemBean.isSelected = false
                if (index == position[0]) {
                    itemBean.isSelected = true
                    selectedKey = itemBean.key
                }
            }
            tagAdapter.notifyDataSetChanged()
            AppMethodBeat.o(2753)
        }
        // Refreshes once at bind time so the preselected first tag is drawn as selected.
        tagAdapter.notifyDataSetChanged()
        AppMethodBeat.o(2748)
    }

    private fun dismissDialog() {
        AppMethodBeat.i(2749)
        // Dismisses only a dialog that exists and is currently showing.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        AppMethodBeat.o(2749)
    }
}
