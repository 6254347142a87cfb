/*
 * A non-cancelable dialog with a retry button, an optional cancel image and two optional hint
 * lines, all set from its arguments. Each button first dismisses the dialog and then reports
 * ACTION_RETRY or ACTION_CANCEL to listener.
 */
package com.xh.abrustu.chinese.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.chinese.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.util.DialogUtil

class CptRetryDialog: BaseDialogFragment() {

    /**
     * When this is null, a tap still dismisses the dialog, but the choice reaches no one.
     */
    var listener: DialogUtil.CallBack? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_cpt_re_get_question
    }

    override fun initView() {
        super.initView()
        // Back presses and outside touches cannot close the dialog, so only the buttons can.
        isCancelable = false

        // A missing or empty hint hides its text view instead of leaving a blank line.
        val hint1Text = arguments?.getString("hint1Text")
        if(hint1Text.isNullOrEmpty()){
            rootView.findViewById<TextView>(R.id.tv_hint1).visibility = View.GONE
        }else{
            rootView.findViewById<TextView>(R.id.tv_hint1).text = hint1Text
        }

        val hint2Text = arguments?.getString("hint2Text")
        if(hint2Text.isNullOrEmpty()){
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        }else{
            rootView.findViewById<TextView>(R.id.tv_hint2).text = hint2Text
        }

        // A missing argument reads as 0, which leaves the cancel image and its visibility as the
        // layout defines them.
        val cancelResId = arguments?.getInt("cancelResId")?:0
        if(cancelResId!=0){
            rootView.findViewById<ImageView>(R.id.iv_cancel).setImageResource(cancelResId)
            rootView.findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
        }

        rootView.findViewById<ImageView>(R.id.iv_retry).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_retry).setOnClickListener {
            dialog?.dismiss()
            // The second argument is always null, so callers can only tell the two actions apart
            // by the code.
            listener?.back(ACTION_RETRY,null)
        }

        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog?.dismiss()
            listener?.back(ACTION_CANCEL,null)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        const val ACTION_CANCEL = 0
        const val ACTION_RETRY = 1
    }

}
