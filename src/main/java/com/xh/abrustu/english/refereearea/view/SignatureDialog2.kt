/*
 * Runs the same signature pad flow as the other dialog, but builds it from its own layout and sets
 * the pen's threshold and color before any button is pressed. The window is pinned to the top
 * after it is shown. The buttons switch between pen and eraser, and commit hands the caller a
 * bitmap or null. Both close and commit end in the dismiss listener, which releases the
 * handwriting view.
 */
package com.xh.abrustu.english.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.xh.abrustu.math.R
import com.pelnotor.xh_handwriting.DrawType
import kotlinx.android.synthetic.main.dialog_signature2.view.*

/**
 * 签名对话框
 */
class SignatureDialog2 {
    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: (Bitmap?) -> Unit) {
            val dialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            val view = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_signature2, null, false)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            val window: Window? = dialog.window
            val attr: WindowManager.LayoutParams? = window?.attributes
            attr?.gravity = Gravity.TOP
            attr?.verticalMargin = 0.143F
            // The attributes are changed after show() and written back here, so the top gravity
            // and margin take effect.
            window?.attributes = attr

            // 设置笔触阈值和颜色
            view.handWritingView.setPaintSizeThreshold(10F)
            view.handWritingView.penColor = Color.BLACK
            // 关闭
            view.iv_close.setOnClickListener {
                dialog.dismiss()
            }
            // 铅笔
            view.iv_pen.setOnClickListener {
                view.handWritingView.drawType = DrawType.CURVE
                view.handWritingView.setToWriting()
            }
            // 橡皮
            view.iv_eraser.setOnClickListener {
                view.handWritingView.setToRubber()
            }
            // 完成
            view.btn_commit.setOnClickListener {
                val path = view.handWritingView.strokes
                // A null or empty stroke list yields null, so the caller can tell an empty pad
                // from a signature.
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
