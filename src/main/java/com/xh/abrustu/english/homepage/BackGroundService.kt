/*
 * Handles each non-null intent by asking the wrong-question API for the collected questions, with
 * the listener used only to mark the request as finished.
 */
package com.xh.abrustu.english.homepage

import android.app.IntentService
import android.content.Intent

import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.CollectQuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

/**
 * Fetches the collected questions in the background; only one request runs at a time.
 */
class BackGroundService : IntentService(
    "BackGroundService"
) {

    val tag = "BackGroundService"

    /**
     * 0 means idle and 1 means a request is waiting on its listener; either callback resets it, so
     * a failed request does not block later intents.
     */
    var status = 0

    override fun onHandleIntent(intent: Intent?) {
        // While status is 1 the intent is dropped, not held for later.
        if (status == 0 && intent != null) {
            status = 1
            WrongQuestionApiImpl.getWrongQuestionApi().getCollectQuestions(object :
                AbstractOnApiListener<List<CollectQuestionBean?>?>() {
                override fun onSuccess(data: List<CollectQuestionBean?>?) {
                    status = 0
                }

                override fun onError(bean: RequestFailBean?) {
                    status = 0
                }
            })
        }
    }
}
