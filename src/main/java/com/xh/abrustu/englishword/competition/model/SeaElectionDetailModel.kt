/*
 * Fetches the logged-in user's audition detail for a match, and keeps a per-match record of the
 * book the user selected. The selections live in one locally stored JSON object string keyed by
 * match id. saveSelectedBook rewrites that whole string, and getSelectedBook reads it back, so
 * saving one match keeps the entries for all other matches.
 */
package com.xh.abrustu.englishword.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.abrustu.englishword.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {

    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        // With no user present, no request is sent and the listener is never called back.
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/$userId/match/audition/info"
            val params = hashMapOf<String, String>(
                Pair("studentId", userId),
                Pair("matchId", matchId)
            )
            val api = BaseBrushApiImpl()
            api.getRequest("SA101010", url, params, listener)
        }
    }

    override fun saveSelectedBook(matchId: String, bookId: String) {
        val oldJsonStr = PaperDBManager.getSeaElectionBookSelectedJson()
        val newJsonStr = if (oldJsonStr.isNullOrEmpty()) {
            val json = JsonObject()
            json.addProperty(matchId, bookId)
            json.toString()
        } else {
            val json = JsonParser().parse(oldJsonStr).asJsonObject
            // addProperty replaces any earlier book stored under the same match id.
            json.addProperty(matchId, bookId)
            json.toString()
        }
        PaperDBManager.saveSeaElectionBookSelectedJson(newJsonStr)
    }

    override fun getSelectedBook(matchId: String): String? {
        val jsonStr = PaperDBManager.getSeaElectionBookSelectedJson()
        return if (jsonStr.isNullOrEmpty()) {
            null
        } else {
            val jsonObj = JsonParser().parse(jsonStr).asJsonObject
            try {
                // A missing match id makes get return null, so asString throws; the catch turns
                // that into a null result.
                jsonObj.get(matchId).asString
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
