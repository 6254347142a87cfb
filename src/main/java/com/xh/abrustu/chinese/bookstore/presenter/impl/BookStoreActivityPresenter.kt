/*
 * Holds the bookstore screen's mode flag for its view, and the activity casts to this class to
 * read that flag when choosing its selector and fragment set-up.
 */
package com.xh.abrustu.chinese.bookstore.presenter.impl

import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {
    /**
     * Read once from the shared UserManager at construction; later changes in UserManager are not
     * seen here.
     */
    var isPersonalVersion: Boolean

    init {
        AppMethodBeat.i(137)
        isPersonalVersion = UserManager.getInstance().isSchoolFabricated
        AppMethodBeat.o(137)
    }

    fun init(bundle: Bundle?) {
    }


    private fun complexVersion(bundle: Bundle?) {

    }

    private fun personalVersion(bundle: Bundle?) {

    }

}
