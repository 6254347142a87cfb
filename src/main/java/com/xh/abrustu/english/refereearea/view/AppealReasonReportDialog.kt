/*
 * Shows a full-screen dialog that cannot be cancelled, where the user picks one reason tag and
 * types text, then passes the chosen tag key and the trimmed text to the caller's callback.
 * showDialog inflates the layout, wires the close, confirm and text listeners, and finally calls
 * bindTags, which fills the FlowTagView from a JSON config read through PaperDBManager. bindTags
 * preselects the first entry, and the tag listener updates selectedKey on each tap, so the confirm
 * handler reads whichever key was set last.
 */
package com.xh.abrustu.english.refereearea.view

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
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.refereearea.adapter.TagAdapter
import com.xh.abrustu.chinese.refereearea.bean.ItemBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.AlertDialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FlowTagView

/**
 * Keeps the current dialog and the key of the chosen tag across showDialog calls. selectedKey is never
 * reset here, so a later show with an empty config keeps the earlier key.
 */
class AppealReasonReportDialog {
  private var alertDialog: AlertDialog? = null
  private var selectedKey: Int? = null
  private fun dismissDialog() {
    AppMethodBeat.i(2731);
    if (alertDialog?.isShowing == true) {
      alertDialog?.dismiss()
    }
    AppMethodBeat.o(2731);
  }

  /**
   * The callback gets the stored tag key and the trimmed text; whatever it returns is ignored.
   */
  fun showDialog(activity: Activity, callback: (position: Int?, reason: String) -> Any) {
    AppMethodBeat.i(2725);
    val contentView =
      LayoutInflater.from(activity).inflate(com.xh.abrustu.math.R.layout.dialog_appeal_reason_report, null, false)
    // A dialog is built for this view unless one is still showing, which is then reused.
    if (alertDialog?.isShowing != true) {
      alertDialog = AlertDialogUtil.showFullDialog(contentView)
    }
    // With outside taps and back disabled, the dialog closes only through the close image or the
    // confirm button.
    alertDialog?.setCanceledOnTouchOutside(false)
    alertDialog?.setCancelable(false)
    (contentView.findViewById<FlowTagView>(R.id.flow_tag_view)).setmTagCheckMode(1)
    val imageView = contentView.findViewById<ImageView>(R.id.closeImage)
    imageView.setOnClickListener {
      AppMethodBeat.i(2733);
      alertDialog?.dismiss()
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
      AppMethodBeat.o(2733);
    }
    contentView.findViewById<Button>(R.id.tv_confirm).setOnClickListener {
      AppMethodBeat.i(2736);
      alertDialog?.dismiss()
      val content: String =
        contentView.findViewById<EditText>(R.id.editContent).text.trim().toString()
      // Text is trimmed before this check, so input of only spaces counts as empty and shows the
      // toast instead of calling back.
      if (selectedKey == null || content.isEmpty()) {
        CustomToastUtil.showInfoToast("未选择类型")
      } else {
        // selectedKey is a mutable property, so it is read again here after the null check above.
        callback(selectedKey!!, content)
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
      AppMethodBeat.o(2736);
    }
    contentView.findViewById<EditText>(R.id.editContent).addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        AppMethodBeat.i(2715);
        AppMethodBeat.o(2715);
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        AppMethodBeat.i(2716);
        AppMethodBeat.o(2716);
      }

      override fun afterTextChanged(s: Editable) {
        AppMethodBeat.i(2718);
        val editInput = s.toString()
        val editLength = editInput.length
        // The counter shows the raw length, spaces included; for example " ab " shows 4/50. The
        // confirm button is enabled only when trimming the text leaves a character.
        contentView.findViewById<TextView>(R.id.tv_edit_text_length).text = "$editLength/50"
        //根据输入框是否有内容切换按钮是否可点击
        contentView.findViewById<Button>(R.id.tv_confirm).isEnabled =
          !TextUtils.isEmpty(editInput.trim { it <= ' ' })
        AppMethodBeat.o(2718);
      }
    })
    val flowTagView = contentView.findViewById<FlowTagView>(R.id.flow_tag_view)
    bindTags(activity, flowTagView)
    AppMethodBeat.o(2725);
  }

  private fun bindTags(activity: Activity, flowTagView: FlowTagView) {
    AppMethodBeat.i(2729);
    // Starting from an empty list means a missing or unparsable config still binds an adapter,
    // just with no tags.
    var list: MutableList<ItemBean> = ArrayList()
    val jsonResult = PaperDBManager.getJudgeReasonReportConfig()
    if (!TextUtils.isEmpty(jsonResult)) {
      val gson = Gson()
      try {
        list = gson.fromJson(jsonResult, object : TypeToken<MutableList<ItemBean>>() {}.type)

      } catch (e: JsonSyntaxException) {
        e.printStackTrace()
      }
    }
    // Preselecting the first item and storing its key lets confirm succeed without any tag tap.
    if (!list.isNullOrEmpty()) {
      list[0].isSelected = true
      selectedKey = list[0].key
    }
    val adapter = TagAdapter(activity, list)
    flowTagView.adapter = adapter
    flowTagView.setOnTagSelectListener { _, selectList ->
      AppMethodBeat.i(2737);
      // selectList[0] is the tapped position. For example, tapping the third tag gives 2: items 0
      // and 1 are cleared, and item 2 is flagged and its key stored. Only the first element of
      // selectList is used.
      var index = 0
      for (item in list) {
        item.isSelected = false
        if (index++ == selectList[0] as Int) {
          item.isSelected = true
          selectedKey = item.key
        }
      }
      adapter.notifyDataSetChanged()
      AppMethodBeat.o(2737);
    }
    // This refresh draws the first item as selected.
    adapter.notifyDataSetChanged()
    AppMethodBeat.o(2729);
  }
}
