/*
 * Requests a student's audition details for a match and remembers, on the device, the book chosen
 * for each match. The choices are stored as one JSON object string that maps match id to book id.
 * That string is read and rewritten whole through PaperDBManager, so saving for one match keeps
 * the entries of the others.
 */
package com.xh.abrustu.chinese.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.abrustu.chinese.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {
    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse> ) {
        // When isNotEmpty is false, nothing is sent and the listener is never called.
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            val method = "/api/v1/match/user/$studentId/match/audition/info"
            val params = HashMap<String, String>()
            params["studentId"] = studentId
            params["matchId"] = matchId
            BaseBrushApiImpl().getRequest("SA101010", method, params, listener)
        }
    }

    override fun saveSelectedBook(matchId: String, bookId: String) {
        var targetJson = ""
        val selectJson = PaperDBManager.getSeaElectionBookSelectedJson()
        if (selectJson.isNullOrEmpty()) {
            val temp = JsonObject()
            temp.addProperty(matchId, bookId)
            targetJson = temp.toString()
        } else {
            val temp = JsonParser().parse(selectJson).asJsonObject
            // addProperty replaces an existing key, so {"m1":"b1"} saved with m1 and b2 becomes
            // {"m1":"b2"}.
            temp.addProperty(matchId, bookId)
            targetJson = temp.toString()
        }
        PaperDBManager.saveSeaElectionBookSelectedJson(targetJson)
    }

    override fun getSelectedBook(matchId: String): String? {
        var targetJson: String? = null
        val selectJson = PaperDBManager.getSeaElectionBookSelectedJson()
        if (selectJson.isNullOrEmpty()){
            targetJson = null
        } else {
            val jsonObj = JsonParser().parse(selectJson).asJsonObject
            try {
                // A match id with no entry makes get return null, so asString throws and the catch
                // returns null instead.
                targetJson = jsonObj.get(matchId).asString
            } catch (e: Exception) {
                e.printStackTrace()
                targetJson = null
            }
        }
        return targetJson
    }

}
