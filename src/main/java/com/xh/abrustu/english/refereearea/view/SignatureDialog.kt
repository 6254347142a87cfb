/*
 * Shows a modal signature pad near the top of the screen and hands the drawn signature to the
 * caller. Touches outside and the back key are ignored, so the dialog ends only through the close
 * or commit buttons. Commit passes the pad's bitmap, or null when nothing was drawn, while close
 * ends without calling the callback. Either way the dismiss listener runs, and it shuts down and
 * releases the handwriting view.
 */
package com.xh.abrustu.english.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.xh.abrustu.math.R
import com.pelnotor.xh_handwriting.DrawType
import kotlinx.android.synthetic.main.dialog_signature.view.*

class SignatureDialog {
    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: (Bitmap?) -> Unit) {
            val dialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            val view = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_signature, null, false)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            val window: Window? = dialog.window
            val attr: WindowManager.LayoutParams? = window?.attributes
            attr?.gravity = Gravity.TOP
            // Vertical margin is a fraction of the screen height, so with top gravity on a
            // 1000-pixel-tall screen the dialog sits about 143 pixels below the top.
            attr?.verticalMargin = 0.143F
            window?.attributes = attr

            view.iv_close.setOnClickListener {
                dialog.dismiss()
            }

            view.iv_pen.setOnClickListener {
                view.handWritingView.drawType = DrawType.CURVE
                view.handWritingView.setToWriting()
            }

            view.iv_eraser.setOnClickListener {
                view.handWritingView.setToRubber()
            }

            view.btn_commit.setOnClickListener {
                val path = view.handWritingView.strokes
                val bitmap = if (path.isNullOrEmpty()) null else view.handWritingView.bitmap
                callback(bitmap)
                dialog.dismiss()
            }

            dialog.setOnDismissListener {
                view.handWritingView.closeHandWrite()
                view.handWritingView.release()
            }
        }
    }
}
