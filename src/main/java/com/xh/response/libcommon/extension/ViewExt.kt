package com.xh.response.libcommon.extension

import android.view.View

/**
 * Shows the view when show is true and removes it from layout (GONE) otherwise.
 */
fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
