/*
 * Holds the flag that the book store screen reads to choose between its personal and complex
 * layouts; the flag is taken once, from the user manager's isSchoolFabricated value, when the
 * presenter is built.
 */
package com.xh.abrustu.biology.bookstore.presenter.impl

import android.os.Bundle
import com.xh.abrustu.biology.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {

    /**
     * 是否个人版本：
     * True：个人版
     * False：综合版本
     */
    var isPersonalVersion: Boolean = UserManager.getInstance().isSchoolFabricated

    fun init(bundle: Bundle?) {
    }

    private fun personalVersion(bundle: Bundle?) {

    }

    private fun complexVersion(bundle: Bundle?) {

    }

}
