/*
 * Holds the flag the book store screen uses to pick its filter mode, read once from the current
 * user's isSchoolFabricated state when the presenter is constructed.
 */
package com.xh.abrustu.english.bookstore.presenter.impl

import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {

    var isPersonalVersion: Boolean

    init {
        AppMethodBeat.i(130)
        // Read only here, so a later change in the user's state does not update it.
        isPersonalVersion = UserManager.getInstance().isSchoolFabricated()
        AppMethodBeat.o(130)
    }

    private fun complexVersion(bundle: Bundle?) {
    }

    private fun personalVersion(bundle: Bundle?) {
    }

    fun init(bundle: Bundle?) {
    }
}
