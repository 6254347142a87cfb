/*
 * Routes sound-playback progress callbacks to a PkQuestionListActivity's loader, showing it on
 * start and closing it on finish; a null activity makes both callbacks do nothing.
 */
package com.xh.abrustu.chinesebasic.pk

import com.xh.common.interfaces.OnJump2DoExercisePageListener

class SpellSoundProgressListener : OnJump2DoExercisePageListener {
    private var activity : PkQuestionListActivity ?= null

    constructor(activity: PkQuestionListActivity?) : super() {
        this.activity = activity
    }

    override fun onShowProgress() {
        activity?.showLoader()
    }

    override fun onHideProgress() {
        activity?.closeLoader()
    }
}
