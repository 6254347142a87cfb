/*
 * Implements each call by building a path from the current user's id, which comes from
 * UserManager. It passes that path, any parameters and the callback to the inherited getRequest.
 * Every method first checks checkUserNotEmpty, and when that check fails no request is made and
 * the callback is never called.
 */
package com.xh.abrustu.chinese.ancient.model.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.ancient.bean.AncientProseBean
import com.xh.abrustu.chinese.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.chinese.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class AncientProseModelImpl : BaseBrushApiImpl(), IAncientProseModel {

    /**
     *  获取数据
     */
    override fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>) {
        // AppMethodBeat.i and o bracket the body with the same id for Matrix method tracing, so o
        // must run on every exit path.
        AppMethodBeat.i(57)
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            // The %s specifier formats the Int in decimal, so typeId 1 with user id 42 gives
            // /api/v1/ancient/task/1/student/42/statistics, and no parameters are sent.
            val url = String.format("/api/v1/ancient/task/%s/student/%s/statistics", typeId, userId)
            getRequest("SA101010", url, null, callback)
        }
        AppMethodBeat.o(57)
    }

    /**
     *  古诗默写
     */
    override fun updateAncientPopup(
        type: Int,
        callback: AbstractOnApiListener<String>?
    ) {
        AppMethodBeat.i(58)
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = String.format("/api/v1/ancient/users/%s/popup/update", userId)
                    // The type travels as a string parameter named type rather than in the path,
                    // so type 2 gives {type=2}.
                    val params = mutableMapOf<String, String>()
                    params["type"] = type.toString()
                    getRequest("SA101010", url, params, callback)
                }
        AppMethodBeat.o(58)
    }

    /**
     *  古诗默写 周任务提示
     */
    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>){
        AppMethodBeat.i(59)
        if (checkUserNotEmpty()){
            val userId = UserManager.getInstance().userId
            val url = String.format("/api/v1/ancient/user/%s/week/finish/pop",userId)

            getRequest("SA101010",url,null,callback)
        }
        AppMethodBeat.o(59)
    }
}
