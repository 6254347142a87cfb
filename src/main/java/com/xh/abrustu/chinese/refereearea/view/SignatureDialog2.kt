/*
 * Shows a top-anchored signature dialog that cannot be cancelled, built from the dialog_signature2
 * layout, and returns the drawing through the callback. Before any input, it sets a paint size
 * threshold of 10 and a black pen on the handwriting view. The pen and eraser buttons then toggle
 * between curve writing and erasing. Close dismisses without a callback, commit reports the result
 * and dismisses, and the dismiss listener closes and releases the view.
 */
package com.xh.abrustu.chinese.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.pelnotor.xh_handwriting.DrawType
import kotlinx.android.synthetic.main.dialog_signature2.view.*

class SignatureDialog2 {
    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: (bitmap: Bitmap?) -> Unit) {
            // Each AppMethodBeat.i(id) below is matched by an AppMethodBeat.o with the same id at
            // the end of the same block, including inside the listeners.
            AppMethodBeat.i(2764)
            val dialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.dialog_signature2, null, false)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()

            //位置
            val lp = dialog.window?.attributes
            lp?.gravity = Gravity.TOP
            lp?.verticalMargin = 0.143f
            dialog.window?.attributes = lp
            // These are set once, right after the dialog is shown and before the listeners are
            // attached, so they are in place before the user can draw.
            view.handWritingView.setPaintSizeThreshold(10F)
            view.handWritingView.penColor = Color.BLACK
            view.iv_close.setOnClickListener {
                AppMethodBeat.i(2765)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2765)
            }
            view.iv_pen.setOnClickListener {
                AppMethodBeat.i(2766)
                view.handWritingView.drawType = DrawType.CURVE
                view.handWritingView.setToWriting()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2766)
            }
            view.iv_eraser.setOnClickListener {
                AppMethodBeat.i(2767)
                view.handWritingView.setToRubber()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2767)
            }
            view.btn_commit.setOnClickListener {
                AppMethodBeat.i(2769)
                // Null or empty strokes give null. Otherwise the bitmap is taken before dismiss()
                // triggers release() in the dismiss listener.
                callback(
                    if (view.handWritingView.strokes.isNullOrEmpty())
                        null
                    else view.handWritingView.bitmap
                )
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2769)
            }
            dialog.setOnDismissListener {
                AppMethodBeat.i(2771)
                view.handWritingView.closeHandWrite()
                view.handWritingView.release()
                AppMethodBeat.o(2771)
            }

            AppMethodBeat.o(2764)
        }
    }
}
