/*
 * Opens a modal dialog with a handwriting view for capturing a signature and passes the result to
 * the caller through the callback. The pen and eraser buttons switch the view between curve
 * writing and erasing. Close dismisses without calling back, while commit calls back and then
 * dismisses. Every dismissal runs the dismiss listener, which closes and releases the handwriting
 * view, so the view can only be used while the dialog is showing.
 */
package com.xh.abrustu.chinese.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.pelnotor.xh_handwriting.DrawType
import kotlinx.android.synthetic.main.dialog_signature.view.*

class SignatureDialog {
    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: (bitmap: Bitmap?) -> Unit) {
            AppMethodBeat.i(2748)
            val mDialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            val mLayoutInflater = LayoutInflater.from(activity)
            val mView = mLayoutInflater.inflate(R.layout.dialog_signature, null, false)
            mDialog.setContentView(mView)
            // Back presses and outside touches cannot close the dialog, which leaves iv_close and
            // btn_commit as the only ways out.
            mDialog.setCanceledOnTouchOutside(false)
            mDialog.setCancelable(false)
            mDialog.show()

            //位置
            val mLayoutParams = mDialog.window?.attributes
            // The attributes are changed after show() and written back to the window. With TOP
            // gravity, a verticalMargin of 0.143 is a fraction of the container height, so on a
            // 1000 px tall window the dialog sits about 143 px down.
            mLayoutParams?.gravity = Gravity.TOP
            mLayoutParams?.verticalMargin = 0.143f
            mDialog.window?.attributes = mLayoutParams
            mView.iv_close.setOnClickListener {
                AppMethodBeat.i(2749)
                mDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2749)
            }
            mView.iv_pen.setOnClickListener {
                AppMethodBeat.i(2751)
                mView.handWritingView.drawType = DrawType.CURVE
                mView.handWritingView.setToWriting()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2751)
            }
            mView.iv_eraser.setOnClickListener {
                AppMethodBeat.i(2753)
                mView.handWritingView.setToRubber()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2753)
            }
            mView.btn_commit.setOnClickListener {
                AppMethodBeat.i(2757)
                // The bitmap is read before dismiss(), because the dismiss listener releases the
                // handwriting view. With no strokes, the callback gets null instead of a blank
                // image.
                callback(
                    if (mView.handWritingView.strokes.isNullOrEmpty())
                        null
                    else mView.handWritingView.bitmap
                )
                mDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2757)
            }
            mDialog.setOnDismissListener {
                AppMethodBeat.i(2758)
                mView.handWritingView.closeHandWrite()
                mView.handWritingView.release()
                AppMethodBeat.o(2758)
            }

            AppMethodBeat.o(2748)
        }
    }
}
