/*
 * Shows a full-screen dialog that cannot be dismissed by back press or outside touch, where the
 * user picks one reason tag, types a reason and submits both to a caller-supplied callback.
 * showDialog inflates the layout, wires the close, submit and text-change listeners, and then
 * calls bindTags. bindTags parses the tag list from stored JSON and keeps selectedKey in step with
 * whichever tag is selected. selectedKey is shared between the tag listener and the submit
 * handler, so submit sees the last selected tag.
 */
package com.xh.abrustu.physics.refereearea.view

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
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

class AppealReasonReportDialog {
    /**
     * 弹出层
     */
    private var alertDialog: AlertDialog? = null/**
     * 选中的类型的key
     */
    private var selectedKey : Int? = null

    /**
     * 展示 弹出层
     */
    fun showDialog(activity: Activity, callback: (key: Int, otherReason: String) -> Any) {
        // Each AppMethodBeat.i call here is paired with an AppMethodBeat.o call carrying the same
        // number at the end of the same block.
        AppMethodBeat.i(2737)
        val view =
            LayoutInflater.from(activity)
                .inflate(R.layout.dialog_appeal_reason_report, null, false)
        // A dialog is built for this freshly inflated view unless one is still showing, which
        // is then reused.
        if (alertDialog?.isShowing != true) {
            alertDialog = AlertDialogUtil.showFullDialog(view)
        }
        // With both flags off, only the close image or the submit button can take the dialog down.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)
        val flowLayout = view.findViewById<FlowTagView>(PhysicsR.id.flow_tag_view)
        flowLayout.setmTagCheckMode(1)
        val imageView = view.findViewById<ImageView>(PhysicsR.id.closeImage)
        imageView.setOnClickListener {
            AppMethodBeat.i(2744)
            alertDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2744)
        }
        val submit = view.findViewById<Button>(PhysicsR.id.tv_confirm)
        submit.setOnClickListener {
            AppMethodBeat.i(2745)
            // The dismiss runs before the check, so the dialog closes whether or not the callback
            // is reached.
            alertDialog?.dismiss()
            val editContent = view.findViewById<EditText>(PhysicsR.id.editContent)
            // Trimming makes whitespace-only input count as empty: "   " becomes "", so a toast is
            // shown and the callback is skipped.
            val otherReason = editContent.text.toString().trim()
            if (selectedKey == null || otherReason.isEmpty()) {
                CustomToastUtil.showInfoToast("未选择类型")
            } else {
                // The null check just above guarantees that the non-null assertion holds.
                callback(selectedKey!!, otherReason)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2745)
        }
        // The view id is the same as the field read on submit; this listener keeps the length
        // counter and the submit button's enabled state in step with the text.
        val etInput = view.findViewById<EditText>(PhysicsR.id.editContent)
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(2726)
                AppMethodBeat.o(2726)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(2728)
                AppMethodBeat.o(2728)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(2731)
                val tvEdittext = view.findViewById<TextView>(PhysicsR.id.tv_edit_text_length)
                val result = s.toString().length
                // The length is taken before trimming, so typing "ab " shows "3/50".
                val resultStr = "$result/50"
                tvEdittext.text = resultStr

                val tvCommit = view.findViewById<Button>(PhysicsR.id.tv_confirm)
                // Trimming every char up to ' ' drops spaces and control characters, so submit
                // stays disabled while the field is blank; before the first edit the button keeps
                // whatever state the layout gives it.
                tvCommit.isEnabled = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                AppMethodBeat.o(2731)
            }
        })
        val flowTagView = view.findViewById<FlowTagView>(PhysicsR.id.flow_tag_view)
        // Runs after the listeners are wired; it fills the tag view and may set selectedKey to the
        // first tag's key.
        bindTags(activity, flowTagView)
        AppMethodBeat.o(2737)
    }

    /**
     * 绑定flowtag数据
     */
    private fun bindTags(activity: Activity, flowTagView: FlowTagView) {
        AppMethodBeat.i(2741)
        // Starts empty, so a missing config leaves no tags and selectedKey keeps whatever value it
        // already held.
        var items: MutableList<ItemBean> = ArrayList()
        val configJson = PaperDBManager.getJudgeReasonReportConfig()
        if (!TextUtils.isEmpty(configJson)) {
            try {
                val gson = Gson()
                val token = object : TypeToken<MutableList<ItemBean>>() {}
                items = gson.fromJson(configJson, token.type)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is only logged; items stays the empty list.
                e.printStackTrace()
            }
        }
        if (items.isNotEmpty()) {
            //预设选中第一条数据
            items[0].isSelected = true
            selectedKey = items[0].key
        }
        val adapter = TagAdapter(activity, items)
        flowTagView.adapter = adapter
        flowTagView.setOnTagSelectListener { parent, selectPosList ->
            AppMethodBeat.i(2746)
            var index = 0
            items.forEach {
                it.isSelected = false
                // Only the first reported position is used, and every item is cleared first, so
                // exactly one tag ends up selected. For example, selectPosList [2] selects the
                // third item and stores its key.
                if (index == selectPosList.get(0)) {
                    it.isSelected = true
                    selectedKey = it.key
                }
                index++
            }
            adapter.notifyDataSetChanged()
            AppMethodBeat.o(2746)
        }
        // This first refresh draws the preselected first tag.
        adapter.notifyDataSetChanged()
        AppMethodBeat.o(2741)
    }

    /**
     * 消除弹出层
     */
    private fun dismissDialog() {
        AppMethodBeat.i(2743)
        // Dismisses only a dialog that is currently showing; a null or hidden dialog is left as
        // is.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        AppMethodBeat.o(2743)
    }
}
