/*
 * Shows the same kind of top-anchored, non-cancelable signature pad as SignatureDialog, but uses
 * the dialog_signature2 layout. It also sets a paint size threshold of 10 and a black pen before
 * any button is wired. The result again reaches the caller only through commit, as null for an
 * empty pad or as the drawn bitmap, and every dismissal frees the handwriting view.
 */
package com.xh.abrustu.biology.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R
import com.xh.common.widget.PressEffectImageView
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView

class SignatureDialog2 {
    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: (Bitmap?) -> Unit) {
            AppMethodBeat.i(2743)
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(com.xh.abrustu.math.R.layout.dialog_signature2, null, false)
            val dialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Window attributes are changed only after show(), then written back through the
            // window so the gravity and margin take effect.
            dialog.show()
            val wlp = dialog.window?.attributes
            wlp?.gravity = Gravity.TOP
            wlp?.verticalMargin = 0.143f
            dialog.window?.attributes = wlp
            // The threshold and the pen color are applied once when the dialog opens, before the
            // user can press pen or eraser.
            view.findViewById<HandWritingView>(R.id.handWritingView).setPaintSizeThreshold(10f)
            view.findViewById<HandWritingView>(R.id.handWritingView).setPenColor(Color.BLACK)
            view.findViewById<PressEffectImageView>(R.id.iv_close).setOnClickListener {
                dialog.dismiss()
            }
            view.findViewById<PressEffectImageView>(R.id.iv_pen).setOnClickListener {
                // Choosing the pen sets the draw type back to CURVE before it returns the view to
                // writing mode, which undoes the eraser mode.
                view.findViewById<HandWritingView>(R.id.handWritingView).drawType = DrawType.CURVE
                view.findViewById<HandWritingView>(R.id.handWritingView).setToWriting()
            }
            view.findViewById<PressEffectImageView>(R.id.iv_eraser).setOnClickListener {
                view.findViewById<HandWritingView>(R.id.handWritingView).setToRubber()
            }
            // The callback runs before dismiss, so the handwriting view is still unreleased while
            // its strokes and bitmap are read.
            view.findViewById<Button>(R.id.btn_commit).setOnClickListener {
                if (view.findViewById<HandWritingView>(R.id.handWritingView).getStrokes().isNullOrEmpty())
                    callback(null) else callback(view.findViewById<HandWritingView>(R.id.handWritingView).getBitmap())
                dialog.dismiss()
            }
            // This listener runs for both the close and commit paths, so the view is freed however
            // the dialog ends.
            dialog.setOnDismissListener {
                view.findViewById<HandWritingView>(R.id.handWritingView).closeHandWrite()
                view.findViewById<HandWritingView>(R.id.handWritingView).release()
            }
            AppMethodBeat.o(2743)
        }
    }
}
