/*
 * Picks one of two setup paths for the book store screen from a flag the activity also reads to
 * choose its selector.
 */
package com.xh.abrustu.physics.bookstore.presenter.impl

import android.os.Bundle

import com.xh.abrustu.physics.bookstore.ui.IBookStoreActivityView
import com.xh.common.user.UserManager
import com.xh.xhcore.common.base.XhBasePresenter

class BookStoreActivityPresenter: XhBasePresenter<IBookStoreActivityView>(){
    /**
     * Read once from UserManager's isSchoolFabricated when the presenter is built and never
     * refreshed here.
     */
    var isPersonalVersion: Boolean = UserManager.getInstance().isSchoolFabricated
    /**
     * 初始化页面
     */
    fun init(bundle: Bundle?){
        if (isPersonalVersion){
            personalVersion(bundle)
        }else{
            complexVersion(bundle)
        }
    }

    private fun complexVersion(bundle: Bundle?){

    }
    private fun personalVersion(bundle: Bundle?){

    }

}
