/*
 * Presenter for the book store screen, holding the isPersonalVersion flag that the activity reads
 * to pick its personal or complex filter flow.
 */
package com.xh.abrustu.math.bookstore.presenter.impl

import android.os.Bundle

import com.xh.abrustu.math.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {

    /**
     * Read once when the presenter is built, straight from UserManager's isSchoolFabricated value,
     * so a change later in the session is not seen by this instance.
     */
    var isPersonalVersion : Boolean = UserManager.getInstance().isSchoolFabricated


    fun init(bundle: Bundle?) {
    }

    private fun personalVersion(bundle: Bundle?) {

    }

    private fun complexVersion(bundle: Bundle?) {

    }

}
