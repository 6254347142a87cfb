/*
 * An IntentService that asks the wrong-question API for collected questions when it gets a
 * non-null intent. The status field works as a busy flag. It is set to 1 before the request and
 * cleared in both the success and the error callback. Intents that arrive while it is 1 start no
 * new request.
 */
package com.xh.abrustu.chinesebasic.homepage

import android.app.IntentService
import android.content.Intent

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.CollectQuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

class BackGroundService : IntentService("BackGroundService") {

    val tag = "BackGroundService"
    var status = 0 //0：可重新加载，1：请求中

    override fun onHandleIntent(intent: Intent?) {
        AppMethodBeat.i(1508)
        // A null intent, or a request still pending, skips the API call entirely.
        if (status == 0 && null!=intent){
            status = 1
            var api = WrongQuestionApiImpl.getWrongQuestionApi()
            // If neither callback ever runs, status stays 1 and every later intent is skipped.
            api.getCollectQuestions(object : AbstractOnApiListener<List<CollectQuestionBean>>(){
                override fun onSuccess(data: List<CollectQuestionBean>) {
                    AppMethodBeat.i(1501)
                    status = 0
                    AppMethodBeat.o(1501)
                }

                override fun onError(error: RequestFailBean?) {
                    AppMethodBeat.i(1502)
                    status = 0
                    AppMethodBeat.o(1502)
                }
            })
        }
        AppMethodBeat.o(1508)
    }
}
