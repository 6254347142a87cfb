/*
 * Fetches a match's audition details for the logged-in user and remembers which book the user
 * picked for each match. The picks are kept as one JSON object in PaperDBManager, keyed by match
 * id with the book id as the value. saveSelectedBook and getSelectedBook both read that JSON.
 */
package com.xh.abrustu.biology.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.abrustu.biology.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {

    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        // When no user is logged in, no request is sent and the listener is never called.
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/" + userId + "/match/audition/info"
            val reqParams = HashMap<String, Any>()
            reqParams["studentId"] = userId
            reqParams["matchId"] = matchId
            BaseBrushApiImpl().getRequest("SA101010", url, reqParams, listener)
        }
    }

    override fun saveSelectedBook(matchId: String, bookId: String) {
        var selectedJson = PaperDBManager.getSeaElectionBookSelectedJson()
        // Adding to the parsed object replaces any earlier book for the same match, so saving
        // ("m1","b2") over {"m1":"b1"} gives {"m1":"b2"}.
        var json = if (selectedJson.isNullOrEmpty()) {
            val jsonObject = JsonObject()
            jsonObject.addProperty(matchId, bookId)
            jsonObject.toString()
        } else {
            val asJsonObject = JsonParser().parse(selectedJson).asJsonObject
            asJsonObject.addProperty(matchId, bookId)
            asJsonObject.toString()
        }
        PaperDBManager.saveSeaElectionBookSelectedJson(json)
    }

    override fun getSelectedBook(matchId: String): String? {
        var json = PaperDBManager.getSeaElectionBookSelectedJson()
        return if (json.isNullOrEmpty()) {
            null
        } else {
            val asJsonObject = JsonParser().parse(json).asJsonObject
            // A match with no entry makes get return null, so asString throws and the catch turns
            // that into a null result.
            try {
                asJsonObject.get(matchId).asString
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
