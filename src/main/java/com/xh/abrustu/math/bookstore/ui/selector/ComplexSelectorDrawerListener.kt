/*
 * Ties the filter drawer to ComplexSelector so the selector reloads its options each time the
 * drawer finishes opening. On open, the drawer is locked open so it cannot be swiped shut, the
 * selector's onResume runs, and the event is reported to Sensors Data. Slide and state changes
 * only log, and closing logs and is reported.
 */
package com.xh.abrustu.math.bookstore.ui.selector

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.xhcore.common.http.strategy.LogUtils

class ComplexSelectorDrawerListener(
    private val drawer: DrawerLayout,
    private val selector: ComplexSelector
) :
    DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        AppMethodBeat.i(184)
        LogUtils.d("onDrawerSlide")
        AppMethodBeat.o(184)
    }

    override fun onDrawerOpened(drawerView: View) {
        AppMethodBeat.i(185)
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        selector.onResume()
        SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
        AppMethodBeat.o(185)
    }

    override fun onDrawerClosed(drawerView: View) {
        AppMethodBeat.i(186)
        LogUtils.d("onDrawerClosed")
        SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
        AppMethodBeat.o(186)
    }

    override fun onDrawerStateChanged(newState: Int) {
        AppMethodBeat.i(187)
        LogUtils.d("onDrawerStateChanged")
        AppMethodBeat.o(187)
    }
}
