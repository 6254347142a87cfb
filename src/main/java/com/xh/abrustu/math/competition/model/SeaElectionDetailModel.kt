/*
 * Fetches a student's SeaElection detail for a match over HTTP and keeps, per match, the id of a
 * selected book. The selections live in one JSON object string stored through PaperDBManager and
 * keyed by matchId. saveSelectedBook reads that string, adds or overwrites one key and writes the
 * whole string back. getSelectedBook reads the same string and never writes.
 */
package com.xh.abrustu.math.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {
    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        AppMethodBeat.i(664)
        // The request is sent only when UserManager reports a user. Otherwise nothing is sent and
        // the listener is never called.
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            val urlNet = "/api/v1/match/user/" + studentId + "/match/audition/info"
            val map = HashMap<String, Any>()
            map["studentId"] = studentId
            map["matchId"] = matchId
            BaseBrushApiImpl().getRequest("SA101010", urlNet, map, listener)
        }
        AppMethodBeat.o(664)
    }

    override fun saveSelectedBook(matchId: String, bookId: String) {
        AppMethodBeat.i(665)
        val json = PaperDBManager.getSeaElectionBookSelectedJson()
        // A missing or empty stored string starts a fresh object holding only this match's entry.
        val jsonStr: String = if (json == null || json.isEmpty()) {
            val jObj = JsonObject()
            jObj.addProperty(matchId, bookId)
            jObj.toString()
        } else {
            val jObj = JsonParser().parse(json).asJsonObject
            // addProperty replaces an existing key, so each match keeps one book. For example,
            // stored {"m1":"b1"} and saveSelectedBook("m1","b2") is written back as {"m1":"b2"}.
            jObj.addProperty(matchId, bookId)
            jObj.toString()
        }
        PaperDBManager.saveSeaElectionBookSelectedJson(jsonStr)
        AppMethodBeat.o(665)
    }

    override fun getSelectedBook(matchId: String): String? {
        AppMethodBeat.i(666)
        val json = PaperDBManager.getSeaElectionBookSelectedJson()
        // Returns null when nothing has been stored yet.
        val result: String? = if (json == null || json.isEmpty()) {
            null
        } else {
            val jObj = JsonParser().parse(json).asJsonObject
            // A missing matchId key makes jObj[matchId] null, and a JSON null value cannot be read
            // as a string. Either exception is caught here, so the caller gets null instead.
            try {
                jObj[matchId].asString
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        AppMethodBeat.o(666)
        return result
    }
}
