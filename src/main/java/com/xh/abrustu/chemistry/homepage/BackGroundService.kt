/*
 * Fetches collected questions in the background whenever an intent arrives. The status flag stops
 * a new fetch from starting while an earlier request has not yet answered.
 */
package com.xh.abrustu.chemistry.homepage

import android.app.IntentService
import android.content.Intent
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.CollectQuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

/**
 * 后台获取收藏题目服务
 */
class BackGroundService : IntentService("BackGroundService") {

    /**
     * 0 means idle and 1 means a request is in flight. Either callback sets it back to 0.
     */
    var status = 0
    val tag: String = "BackGroundService"

    override fun onHandleIntent(intent: Intent?) {
        // A null intent, or one that arrives while a fetch is pending, is dropped rather than
        // queued.
        if (status == 0 && intent != null) {
            status = 1
            WrongQuestionApiImpl.getWrongQuestionApi().getCollectQuestions(object : AbstractOnApiListener<List<CollectQuestionBean>>(){
                override fun onSuccess(data: List<CollectQuestionBean>) {
                    status = 0
                }

                override fun onError(error: RequestFailBean?) {
                    status = 0
                }
            })
        }
    }

}
