/*
 * Ties the selector to its drawer. Opening the drawer locks it open and reloads the selector, and
 * closing it dismisses the address picker if it is still showing. The other events are only
 * logged.
 */
package com.xh.abrustu.english.bookstore.ui.selector

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import com.xh.xhcore.common.http.strategy.LogUtils

class PersonalSelectorDrawerListener(private var drawer: DrawerLayout, private val selector: PersonalSelector) : DrawerListener {

    override fun onDrawerStateChanged(newState: Int) {
        LogUtils.d("onDrawerStateChanged")
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        LogUtils.d("onDrawerSlide")
    }

    override fun onDrawerOpened(drawerView: View) {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        // This reload clears the first-load flag, so initFinish is not sent again.
        selector.onResume()
    }

    override fun onDrawerClosed(drawerView: View) {
        LogUtils.d("onDrawerClosed")
        if (selector.addressPickerView.isShowing) {
            selector.addressPickerView.dismiss()
        }
    }
}
