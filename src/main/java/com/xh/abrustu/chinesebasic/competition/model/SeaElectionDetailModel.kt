/*
 * Fetches the current user's audition details for a match from the server, and keeps a per-match
 * choice of book in local storage. The stored value is one JSON object string that maps each
 * matchId to a bookId. saveSelectedBook reads, merges and writes it back, and getSelectedBook
 * reads a single entry from it.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.abrustu.chinesebasic.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {

    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        // The request is sent only when a user is present; otherwise nothing happens and the
        // listener is never called.
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            val httpUrl = "/api/v1/match/user/$userId/match/audition/info"
            val params = HashMap<String, Any>()
            params["studentId"] = userId
            params["matchId"] = matchId
            BaseBrushApiImpl().getRequest("SA101010", httpUrl, params, listener)
        }
    }

    override fun saveSelectedBook(matchId: String, bookId: String) {
        var dbStr = PaperDBManager.getSeaElectionBookSelectedJson()
        // Saving again for the same matchId replaces the earlier bookId, because addProperty
        // overwrites an existing key.
        dbStr = if (dbStr.isNullOrEmpty()) {
            val json = JsonObject()
            json.addProperty(matchId, bookId)
            json.toString()
        } else {
            val json = JsonParser().parse(dbStr).asJsonObject
            json.addProperty(matchId, bookId)
            json.toString()
        }
        PaperDBManager.saveSeaElectionBookSelectedJson(dbStr)
    }

    override fun getSelectedBook(matchId: String): String? {
        var result: String? = null
        val dbStr = PaperDBManager.getSeaElectionBookSelectedJson()
        if (!dbStr.isNullOrEmpty()) {
            val json = JsonParser().parse(dbStr).asJsonObject
            // A matchId with no entry makes json[matchId] null, so the call throws; the exception
            // is caught and null is returned.
            try {
                result = json[matchId].asString
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
