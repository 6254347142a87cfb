/*
 * Asks the wrong-question API for the collected questions when given a non-null intent, and uses a
 * status flag so that no new request starts while an earlier one is still waiting for its
 * callback.
 */
package com.xh.abrustu.physics.homepage

import android.app.IntentService
import android.content.Intent

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.CollectQuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

class BackGroundService : IntentService("BackGroundService") {
    val tag = "BackGroundService"
    /**
     * 0 means idle and 1 means a request is pending. It is set to 1 before the call and back to 0
     * in either callback, so any intent handled in between does nothing.
     */
    var status = 0


    override fun onHandleIntent(intent: Intent?) {
        AppMethodBeat.i(1490)
        // If the intent is null or a request is pending, the method only records its exit.
        if (status == 0 && intent!=null) {
            status = 1
            WrongQuestionApiImpl.getWrongQuestionApi().getCollectQuestions(object : AbstractOnApiListener<List<CollectQuestionBean>>() {
                // The returned list is not used here. Success and error both just reset status.
                override fun onSuccess(data: List<CollectQuestionBean>?) {
                    AppMethodBeat.i(1485)
                    status = 0
                    AppMethodBeat.o(1485)
                }

                override fun onError(bean: RequestFailBean) {
                    AppMethodBeat.i(1486)
                    status = 0
                    AppMethodBeat.o(1486)
                }
            })
            AppMethodBeat.o(1490)
        }else {
            AppMethodBeat.o(1490)
        }
    }
}
