/*
 * Runs the same signature pad flow as SignatureDialog, but inflates dialog_signature2 and
 * configures the handwriting view's pen before any button is wired. show() displays a
 * non-cancelable TransparentDialog near the top and lets the pen and eraser buttons switch the
 * view's mode. On commit it hands the caller null or the drawn bitmap before dismissing. Closing
 * dismisses without invoking the callback, and every dismissal releases the view.
 */
package com.xh.abrustu.physics.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.xh.abrustu.physics.R
import com.xh.common.widget.PressEffectImageView
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView

class SignatureDialog2 {

    companion object {

        @JvmStatic
        fun show(activity: Activity, callback: (bitmap: Bitmap?) -> Unit) {
            val mContext = activity as Context
            val view: View =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_signature2, null, false)
            val dialog =
                Dialog(mContext, com.xh.abrutchrank.R.style.TransparentDialog).apply {
                    setContentView(view)
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

            // With TOP gravity, verticalMargin is a fraction of screen height, so on a 1600 px
            // screen the dialog starts about 229 px from the top (0.143 × 1600).
            val layoutParams = dialog.window?.attributes
            layoutParams?.gravity = Gravity.TOP
            layoutParams?.verticalMargin = 0.143f
            dialog.window?.attributes = layoutParams

            // These settings are applied once, when the dialog is shown, before the user can draw.
            with(view.findViewById<HandWritingView>(R.id.handWritingView)) {
                setPaintSizeThreshold(10f)
                setPenColor(Color.BLACK)
            }

            view.findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener {
                dialog.dismiss()
            }

            view.findViewById<PressEffectImageView>(R.id.iv_pen).setOnClickListener {
                view.findViewById<HandWritingView>(R.id.handWritingView).setDrawType(DrawType.CURVE)
                view.findViewById<HandWritingView>(R.id.handWritingView).setToWriting()
            }

            view.findViewById<PressEffectImageView>(R.id.iv_eraser).setOnClickListener {
                view.findViewById<HandWritingView>(R.id.handWritingView).setToRubber()
            }

            view.findViewById<Button>(R.id.btn_commit).setOnClickListener {
                // No strokes, whether null or empty, yields null. The bitmap is taken before
                // dismiss because the dismiss listener releases the view.
                if (view.findViewById<HandWritingView>(R.id.handWritingView).strokes.isNullOrEmpty()) {
                    callback(null)
                } else {
                    callback(view.findViewById<HandWritingView>(R.id.handWritingView).bitmap)
                }
                dialog.dismiss()
            }

            // Runs after both close and commit, so the view is shut down on every exit from the
            // dialog.
            dialog.setOnDismissListener {
                view.findViewById<HandWritingView>(R.id.handWritingView).closeHandWrite()
                view.findViewById<HandWritingView>(R.id.handWritingView).release()
            }
        }
    }
}
