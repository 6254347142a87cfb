/*
 * Starts one fetch of collected questions per handled intent, but only while no fetch is pending;
 * status is set before the request and reset to 0 by either callback, and the returned list is
 * discarded.
 */
package com.xh.abrustu.biology.homepage

import android.app.IntentService
import android.content.Intent
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.CollectQuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

class BackGroundService : IntentService("BackGroundService") {

    val tag = "BackGroundService"
    // 1 while a request is pending, 0 otherwise
    var status = 0
    override fun onHandleIntent(intent: Intent?) {
        if (status == 0) {
            if (intent != null) {
                // Set before the call so intents handled before a callback arrives are skipped; a
                // null intent leaves status unchanged.
                status = 1
                WrongQuestionApiImpl.getWrongQuestionApi().getCollectQuestions(object : AbstractOnApiListener<List<CollectQuestionBean>>() {
                    override fun onSuccess(data: List<CollectQuestionBean>) {
                        status = 0
                    }

                    override fun onError(bean: RequestFailBean) {
                        status = 0
                    }
                })

            }
        }
    }
}
