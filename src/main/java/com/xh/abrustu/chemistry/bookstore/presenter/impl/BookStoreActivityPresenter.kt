/*
 * Presenter for the book store screen. When constructed, it copies one flag from the user manager
 * singleton into isPersonalVersion, and the activity reads that flag to choose which selector and
 * list fragment to build.
 */
package com.xh.abrustu.chemistry.bookstore.presenter.impl

import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {

    /**
     * Set once in the init block below; nothing here updates it later, so it keeps the user state
     * from when the presenter was created.
     */
    var isPersonalVersion = false

    init {
        AppMethodBeat.i(130)
        isPersonalVersion = UserManager.getInstance().isSchoolFabricated
        AppMethodBeat.o(130)
    }

    fun init(extras: Bundle?) {}

    private fun complexVersion(extras: Bundle?) {}

    private fun personalVersion(extras: Bundle?) {}
}
