/*
 * Shows the same kind of modal signature pad as SignatureDialog, but first sets the pen to black
 * with a size threshold of 10. The static show inflates the layout, blocks cancelling, shows the
 * dialog near the top and configures the pen before the user can draw. The pen, eraser, close and
 * commit controls drive the handwriting view. Commit hands the callback a bitmap, or null when
 * nothing was written, and then dismisses. A shared dismiss listener closes and releases the view
 * on every exit.
 */
package com.xh.abrustu.chemistry.refereearea.view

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
            AppMethodBeat.i(2770)
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_signature2, null, false)
            val dialog = Dialog(activity, com.xh.abrutchrank.R.style.TransparentDialog)
            dialog.setContentView(inflate)
            //不允许外部点击取消
            dialog.setCanceledOnTouchOutside(false)
            //不允许取消
            dialog.setCancelable(false)

            // The window attributes are changed after show and written back. A verticalMargin of
            // 0.143 on a 2000 px tall screen puts the dialog about 286 px below the top.
            dialog.show()
            val params = dialog.window?.attributes
            params?.gravity = Gravity.TOP
            params?.verticalMargin = 0.143F
            dialog.window?.attributes = params

            // These pen settings are applied once, right after show and before any control
            // listener exists, so the first stroke already uses them.
            inflate.handWritingView.setPaintSizeThreshold(10f)
            inflate.handWritingView.setPenColor(Color.BLACK)

            inflate.iv_close.setOnClickListener {
                AppMethodBeat.i(2771)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2771)
            }
            inflate.iv_pen.setOnClickListener {
                AppMethodBeat.i(2772)
                inflate.handWritingView.drawType = DrawType.CURVE
                inflate.handWritingView.setToWriting()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2772)
            }
            inflate.iv_eraser.setOnClickListener {
                AppMethodBeat.i(2773)
                inflate.handWritingView.setToRubber()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2773)
            }
            inflate.btn_commit.setOnClickListener {
                AppMethodBeat.i(2775)
                //读取当前书写数据，如果无数据返回null
                val strokes = inflate.handWritingView.strokes
                var bitmap: Bitmap? = null
                //判断是否书写数据
                if (strokes != null && strokes.isNotEmpty()) {
                    bitmap = inflate.handWritingView.bitmap
                }
                // The callback is called before dismiss, so the view has not yet been released
                // when its bitmap is read.
                callback(bitmap)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2775)
            }
            // Fires for both close and commit, so every way out of the dialog frees the
            // handwriting view.
            dialog.setOnDismissListener {
                AppMethodBeat.i(2776)
                //关闭手写区
                inflate.handWritingView.closeHandWrite()
                //释放资源
                inflate.handWritingView.release()
                AppMethodBeat.o(2776)
            }

            AppMethodBeat.o(2770)
        }
    }


}
