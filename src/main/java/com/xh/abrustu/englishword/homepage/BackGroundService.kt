/*
 * Fetches the collected wrong questions in the background each time the service is started with an
 * intent. The status field works as a busy flag: onHandleIntent sets it to 1 before the request,
 * and both API callbacks reset it to 0. An intent that arrives while a request is still
 * outstanding is skipped rather than starting a second one.
 */
package com.xh.abrustu.englishword.homepage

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
     * 1:开始 0: 结束
     */
    var status = 0
    override fun onHandleIntent(intent: Intent?) {
        AppMethodBeat.i(1509)
        if (0 == status) {
            // A null intent returns before the flag is set, so it never blocks later intents.
            if (null == intent) {
                AppMethodBeat.o(1509)
                return
            }
            status = 1
            WrongQuestionApiImpl.getWrongQuestionApi().getCollectQuestions(object :
                AbstractOnApiListener<MutableList<CollectQuestionBean>>() {
                override fun onSuccess(data: MutableList<CollectQuestionBean>?) {
                    AppMethodBeat.i(1501)
                    status = 0
                    AppMethodBeat.o(1501)
                }

                override fun onError(bean: RequestFailBean?) {
                    AppMethodBeat.i(1502)
                    status = 0
                    AppMethodBeat.o(1502)
                }
            })
        }
        AppMethodBeat.o(1509)
    }
}
