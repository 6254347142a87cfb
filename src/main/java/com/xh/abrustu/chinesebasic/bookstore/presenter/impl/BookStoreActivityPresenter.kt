/*
 * Presenter for the bookstore screen that records, once at construction, whether the personal
 * variant applies.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter.impl

import android.os.Bundle

import com.xh.abrustu.chinesebasic.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {
    var isPersonalVersion = false

    fun init(bundle: Bundle?) {
    }

    init {
        // Copied from the user's isSchoolFabricated flag; the activity reads it to choose which
        // selector and fragment flow to build.
        isPersonalVersion = UserManager.getInstance().isSchoolFabricated
    }

    private fun complexVersion(bundle: Bundle?) {
    }

    private fun personalVersion(bundle: Bundle?) {
    }
}
