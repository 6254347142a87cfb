/*
 * Fetches a student's audition detail for one match and keeps, in PaperDB storage, which book was
 * picked for each match. The picks live in one JSON object string keyed by match id, with the book
 * id as the value. saveSelectedBook reads that whole string, updates it and writes it back, and
 * getSelectedBook reads it and looks up one key. Both need the stored text to parse as a JSON
 * object.
 */
package com.xh.abrustu.chemistry.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {
    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        AppMethodBeat.i(666)
        // The request is sent only when UserManager reports isNotEmpty; otherwise the method
        // returns and the listener is never called.
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            // The user id goes both into the path and into the studentId parameter.
            val url = "/api/v1/match/user/$userId/match/audition/info"
            val params = hashMapOf(Pair("studentId", userId),
                    Pair("matchId", matchId))
            val api = BaseBrushApiImpl()
            api.getRequest("SA101010", url, params, listener)
        }
        AppMethodBeat.o(666)
    }

    /**
     * 教材选择记录
     * {"matchId": "bookId", "matchId": "bookId"}
     * */
    override fun saveSelectedBook(matchId: String, bookId: String) {
        AppMethodBeat.i(668)
        val json = PaperDBManager.getSeaElectionBookSelectedJson()
        val jsonResult: String
        if (json.isNullOrEmpty()) {
            val jsonObj = JsonObject()
            // addProperty replaces an existing key, so each match keeps only its latest book:
            // saving (m1, b2) over {"m1":"b1"} gives {"m1":"b2"}, while saving (m2, b3) adds a
            // second key.
            jsonObj.addProperty(matchId, bookId)
            jsonResult = jsonObj.toString()
        } else {
            val jsonObj = JsonParser().parse(json).asJsonObject
            jsonObj.addProperty(matchId, bookId)
            jsonResult = jsonObj.toString()
        }
        PaperDBManager.saveSeaElectionBookSelectedJson(jsonResult)
        AppMethodBeat.o(668)
    }

    override fun getSelectedBook(matchId: String): String? {
        AppMethodBeat.i(669)
        val json = PaperDBManager.getSeaElectionBookSelectedJson()
        val bookId: String?
        if (json.isNullOrEmpty()) {
            bookId = null
        } else {
            val jsonObj = JsonParser().parse(json).asJsonObject
            bookId = try {
                // A missing key gives null from the lookup, and a JSON null value can't be read as
                // a string; both throw here and end in a null result, while a parse failure on the
                // line above is not caught.
                jsonObj[matchId].asString
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        AppMethodBeat.o(669)
        return bookId
    }
}
