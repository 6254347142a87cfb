/*
 * Decides once, at construction, whether the book store screen runs in the personal version by
 * copying the user manager's isSchoolFabricated flag into isPersonalVersion.
 */
package com.xh.abrustu.englishword.bookstore.presenter.impl

import android.os.Bundle

import com.xh.abrustu.englishword.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter : XhBasePresenter<IBookStoreActivityView>() {

    /**
     * 专属版本
     */
    var isPersonalVersion = false

    /**
     * This runs when the activity builds the presenter, so the flag is set before initView reads
     * it.
     */
    init {
        isPersonalVersion =
            UserManager.getInstance().isSchoolFabricated
    }

    fun init(bundle: Bundle?) {

    }

    /**
     * 专属版初始化
     */
    private fun personalVersion(bundle: Bundle?) {

    }

    /**
     * 复杂版初始化
     */
    private fun complexVersion(bundle: Bundle?) {

    }
}
