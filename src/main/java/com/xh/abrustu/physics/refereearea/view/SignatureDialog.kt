/*
 * Shows a modal signature pad and returns the drawing through a callback. show() inflates
 * dialog_signature into a TransparentDialog placed near the top, then wires the pen, eraser, close
 * and commit buttons to one HandWritingView. Commit passes null or the view's bitmap and then
 * dismisses, while close dismisses without calling the callback. Both paths end in the dismiss
 * listener, which shuts down and releases the view.
 */
package com.xh.abrustu.physics.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.xh.abrustu.physics.R
import com.xh.common.widget.PressEffectImageView
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView

class SignatureDialog {

    companion object {

        @JvmStatic
        fun show(activity: Activity, callback: (bitmap: Bitmap?) -> Unit) {
            val mContext = activity as Context
            val view: View =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_signature, null, false)
            val dialog =
                Dialog(mContext, com.xh.abrutchrank.R.style.TransparentDialog).apply {
                    setContentView(view)
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }

            // Attributes are changed after show(). With TOP gravity, verticalMargin is a fraction
            // of screen height, so on a 2000 px tall screen the dialog starts about 286 px down.
            // If the window is null, nothing changes.
            val layoutParams = dialog.window?.attributes
            layoutParams?.gravity = Gravity.TOP
            layoutParams?.verticalMargin = 0.143f
            dialog.window?.attributes = layoutParams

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
                // A null or empty stroke list reports null instead of a blank image. The callback
                // runs before dismiss, so the bitmap is read before the dismiss listener releases
                // the view.
                if (view.findViewById<HandWritingView>(R.id.handWritingView).strokes.isNullOrEmpty()) {
                    callback(null)
                } else {
                    callback(view.findViewById<HandWritingView>(R.id.handWritingView).bitmap)
                }
                dialog.dismiss()
            }

            dialog.setOnDismissListener {
                view.findViewById<HandWritingView>(R.id.handWritingView).closeHandWrite()
                view.findViewById<HandWritingView>(R.id.handWritingView).release()
            }
        }
    }
}
