/*
 * Runs one request for collected questions per start intent, guarded by a status flag. The flag is
 * set before the call and cleared in both the success and error callbacks.
 */
package com.xh.abrustu.chinese.homepage

import android.app.IntentService
import android.content.Intent
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.CollectQuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

class BackGroundService : IntentService("BackGroundService") {

    val tag = "BackGroundService"

    // 1 while a request is running, 0 otherwise
    var status = 0

    override fun onHandleIntent(intent: Intent?) {
        // A null intent, or a status still at 1 from an earlier request, returns without sending
        // anything.
        if (status != 0 || intent == null) return
        status = 1
        WrongQuestionApiImpl.getWrongQuestionApi().getCollectQuestions(object : AbstractOnApiListener<List<CollectQuestionBean>>() {
            override fun onSuccess(data: List<CollectQuestionBean>?) {
                status = 0
            }

            override fun onError(bean: RequestFailBean?) {
                status = 0
            }
        })
    }
}
