package com.xh.common.ext

import android.text.Html
import android.text.Spanned
import android.view.View
import com.xh.common.util.OnClickHelper

/** A click that is ignored when it follows the last accepted click too closely, with no message. */
fun <T : View> T.shakeClickNoMsg(block: (T) -> Unit) {
    setOnClickListener {
        if (OnClickHelper.isCanClick()) {
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun String.fromHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/** [shakeClickNoMsg] called with the view as its argument. */
@JvmName("shakeClickNoMsgOn")
fun <T : View> shakeClickNoMsg(view: T, block: (T) -> Unit) = view.shakeClickNoMsg(block)

/** [show] called with the view as its argument. */
@JvmName("showView")
fun show(view: View) = view.show()

/** [gone] called with the view as its argument. */
@JvmName("goneView")
fun gone(view: View) = view.gone()
