/*
 * Fetches the audition match detail for the signed-in user and keeps a JSON object in local
 * storage that maps each match id to the book id chosen for it. requestMatchDetail puts the user
 * id in both the path and the query map and hands the request to BaseBrushApiImpl.getRequest.
 * saveSelectedBook reads the stored JSON, adds or overwrites one entry and writes the whole object
 * back. getSelectedBook reads one entry from the same stored object.
 */
package com.xh.abrustu.physics.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.physics.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

/**
 * @Description: 比赛详情-Model
 */
class SeaElectionDetailModel : ISeaElectionDetailModel {
    /**
     * 请求获取海选比赛详情信息
     */
    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        // When isNotEmpty is false, nothing is sent and the listener is never called, so the
        // caller gets no error callback in that case.
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/${userId}/match/audition/info"
            val map = hashMapOf(
                    "studentId" to userId,
                    "matchId" to matchId
            )
            val mApi = BaseBrushApiImpl()
            mApi.getRequest("SA101010", url, map, listener)
        }
    }

    /**
     * 保存选中书籍的信息, map结构 matchId 作为key, 书籍Id作为value
     */
    override fun saveSelectedBook(matchId: String, bookId: String) {
        val selectionJson = PaperDBManager.getSeaElectionBookSelectedJson()
        val seaElectionSelectedJson: String =
            if (selectionJson.isNullOrEmpty()) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(matchId, bookId)
                jsonObject.toString()
            } else {
                val parser = JsonParser().parse(selectionJson).asJsonObject
                // addProperty replaces the value of an existing key, so saving again for the same
                // matchId keeps only the latest book id.
                parser.addProperty(matchId, bookId)
                parser.toString()
            }
        PaperDBManager.saveSeaElectionBookSelectedJson(seaElectionSelectedJson)
    }

    /**
     * 获取选中书籍Id
     */
    override fun getSelectedBook(matchId: String): String? {
        var bookId: String? = null
        val selectionJson = PaperDBManager.getSeaElectionBookSelectedJson()
        if (!selectionJson.isNullOrEmpty()) {
            val jsonObject = JsonParser().parse(selectionJson).asJsonObject
            bookId = try {
                // A matchId that is not in the object yields a null element, so asString throws
                // and the catch turns that into a null result.
                jsonObject[matchId].asString
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return bookId
    }

}
