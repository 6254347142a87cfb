/*
 * Shows a modal signature pad over an activity and hands the drawn signature back as a bitmap. The
 * static show inflates the layout, makes the dialog impossible to cancel, shows it, moves it near
 * the top, and then wires the close, pen, eraser and commit controls. Commit passes either a
 * bitmap of the strokes or null to the callback and then dismisses. Every dismissal runs one
 * listener that closes and releases the handwriting view.
 */
package com.xh.abrustu.chemistry.refereearea.view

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
            AppMethodBeat.i(2756)
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_signature, null, false)
            val dialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            dialog.setContentView(inflate)
            //不允许外部点击取消
            dialog.setCanceledOnTouchOutside(false)
            //不允许取消
            dialog.setCancelable(false)

            dialog.show()
            val params = dialog.window?.attributes
            params?.gravity = Gravity.TOP
            // verticalMargin is a fraction of the container height, so with TOP gravity on a 1000
            // px tall screen the dialog starts about 143 px down.
            params?.verticalMargin = 0.143F
            dialog.window?.attributes = params
            // Each listener opens with AppMethodBeat.i and ends with AppMethodBeat.o using the
            // same id, so both calls must stay paired in any edit.
            inflate.iv_close.setOnClickListener {
                AppMethodBeat.i(2758)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2758)
            }
            inflate.iv_pen.setOnClickListener {
                AppMethodBeat.i(2760)
                inflate.handWritingView.drawType = DrawType.CURVE
                inflate.handWritingView.setToWriting()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2760)
            }
            inflate.iv_eraser.setOnClickListener {
                AppMethodBeat.i(2761)
                inflate.handWritingView.setToRubber()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2761)
            }
            inflate.btn_commit.setOnClickListener {
                AppMethodBeat.i(2763)
                //读取当前书写数据，如果无数据返回null
                val strokes = inflate.handWritingView.strokes
                var bitmap: Bitmap? = null
                //判断是否书写数据
                if (strokes != null && strokes.isNotEmpty()) {
                    bitmap = inflate.handWritingView.bitmap
                }
                // The callback runs before dismiss, so the bitmap is taken while the view is still
                // live. The dismiss listener releases the view only afterwards.
                callback(bitmap)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2763)
            }
            // Runs whether close or commit ended the dialog, so both paths close and release the
            // handwriting view.
            dialog.setOnDismissListener {
                AppMethodBeat.i(2765)
                //关闭手写区
                inflate.handWritingView.closeHandWrite()
                //释放资源
                inflate.handWritingView.release()
                AppMethodBeat.o(2765)
            }

            AppMethodBeat.o(2756)
        }
    }

}
