/*
 * Shows the same top-anchored signature dialog, built from dialog_signature2 and set up with a pen
 * before any input. show() positions the window, then sets the handwriting view's paint size
 * threshold and a black pen colour. It connects close, pen, eraser and commit. Commit hands the
 * callback the bitmap, or null when there are no strokes. The dialog is then dismissed, and the
 * dismiss listener closes and releases the view.
 */
package com.xh.abrustu.englishword.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import com.xh.abrustu.math.R
import com.pelnotor.xh_handwriting.DrawType
import kotlinx.android.synthetic.main.dialog_signature2.view.*

class SignatureDialog2 {

    companion object {

        @JvmStatic
        fun show(activity: Activity, callback: (Bitmap?) -> Unit) {
            val context: Context = activity
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_signature2, null, false)
            val dialog = Dialog(context, com.xh.abrutchrank.R.style.TransparentDialog)
            dialog.setContentView(dialogView)
            dialog.setCanceledOnTouchOutside(false)
            // Outside touches and the back key are both ignored, so the close and commit buttons
            // are the only ways to dismiss the dialog.
            dialog.setCancelable(false)
            dialog.show()
            val layoutParams = dialog.window?.attributes
            layoutParams?.apply {
                gravity = Gravity.TOP
            }
            layoutParams?.apply {
                // Taken as a fraction of the screen height, this places the window's top about
                // 14.3% of the height down from the top edge.
                verticalMargin = 0.143F
            }
            dialog.window?.attributes = layoutParams
            // These settings are made before the dialog can receive touches, so the first stroke
            // already uses them.
            dialogView.handWritingView.setPaintSizeThreshold(10f)
            dialogView.handWritingView.setPenColor(Color.BLACK)
            dialogView.iv_close.setOnClickListener {
                dialog.dismiss()
            }
            dialogView.iv_pen.setOnClickListener {
                dialogView.handWritingView.setDrawType(DrawType.CURVE)
                dialogView.handWritingView.setToWriting()
            }
            dialogView.iv_eraser.setOnClickListener {
                dialogView.handWritingView.setToRubber()
            }
            dialogView.btn_commit.setOnClickListener {
                // No bitmap is returned when nothing has been written
                callback.invoke(
                    if (dialogView.handWritingView.strokes.isNullOrEmpty()) {
                        null
                    } else {
                        dialogView.handWritingView.bitmap
                    }
                )
                // The callback runs first so that it reads the bitmap while the view is still
                // open. The dismiss listener then closes and releases it.
                dialog.dismiss()
            }
            dialog.setOnDismissListener {
                dialogView.handWritingView.closeHandWrite()
                dialogView.handWritingView.release()
            }
        }
    }

}
