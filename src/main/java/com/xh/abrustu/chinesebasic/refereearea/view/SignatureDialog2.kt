/*
 * Shows the same top-anchored, non-cancelable signature dialog as the first version, using its own
 * layout. The pen size threshold and pen color are set once, right after the dialog is shown.
 * Commit passes the drawn bitmap, or null when no strokes exist, to the callback and then
 * dismisses. Close dismisses without calling back. Either way, the dismiss listener closes and
 * releases the HandWritingView.
 */
package com.xh.abrustu.chinesebasic.refereearea.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import com.xh.abrustu.chinesebasic.R
import com.xh.common.widget.PressEffectImageView
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView
import org.jetbrains.anko.find

class SignatureDialog2 {
    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: (bitmap: Bitmap?) -> Unit) {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_signature2, null , false)
            val mDialog = Dialog(activity, R.style.TransparentDialog)
            mDialog.setContentView(view)
            mDialog.setCanceledOnTouchOutside(false)
            mDialog.setCancelable(false)
            mDialog.show()
            var params: WindowManager.LayoutParams? = mDialog.window?.attributes
            params?.gravity = Gravity.TOP
            // With Gravity.TOP, this margin is a fraction of the container height: 0.143 places
            // the window about a seventh of the way down.
            params?.verticalMargin = 0.143f
            mDialog.window?.attributes = params

            //点显示阈值
            view.find<HandWritingView>(R.id.handWritingView).setPaintSizeThreshold(10f)
            // These settings are applied once per show. The pen button later changes only the draw
            // type and mode, so strokes keep this black color.
            view.find<HandWritingView>(R.id.handWritingView).penColor = Color.BLACK

            view.find<PressEffectImageView>(R.id.iv_close).setOnClickListener {
                mDialog.dismiss()
            }

            view.find<PressEffectImageView>(R.id.iv_pen).setOnClickListener {
                //画曲线paint
                view.find<HandWritingView>(R.id.handWritingView).drawType = DrawType.CURVE
                //开启书写模式
                view.find<HandWritingView>(R.id.handWritingView).setToWriting()
            }

            view.find<PressEffectImageView>(R.id.iv_eraser).setOnClickListener {
                //开启橡皮擦模式
                view.find<HandWritingView>(R.id.handWritingView).setToRubber()
            }

            view.find<Button>(R.id.btn_commit).setOnClickListener {
                // Returning null for no strokes lets the caller tell an empty pad from a
                // signature. Dismiss comes after the callback, so release runs only once the
                // bitmap has been handed over.
                callback.invoke(if (view.find<HandWritingView>(R.id.handWritingView).strokes.isNullOrEmpty()) {
                    null
                } else {
                    view.find<HandWritingView>(R.id.handWritingView).bitmap
                })
                mDialog.dismiss()
            }

            // The view is cleaned up here, on every dismiss path, rather than in each button
            // handler.
            mDialog.setOnDismissListener {
                view.find<HandWritingView>(R.id.handWritingView).closeHandWrite()
                view.find<HandWritingView>(R.id.handWritingView).release()
            }
        }
    }
}
