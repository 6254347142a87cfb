/*
 * Fetches a match's audition detail for the logged-in user and remembers, per match, which book
 * the user picked. The picks live in one stored JSON object whose keys are match ids and whose
 * values are book ids. saveSelectedBook reads that object, sets the entry for the match and writes
 * the whole string back. getSelectedBook reads the same string and looks the match up.
 */
package com.xh.abrustu.english.competition.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.CptSeaElectionDetailResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

class SeaElectionDetailModel : ISeaElectionDetailModel {

    override fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>) {
        AppMethodBeat.i(666)
        // The request is only sent when a user is present; otherwise this method gives the
        // listener no callback at all.
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/${userId}/match/audition/info"
            val hashMap = hashMapOf<String, String>()
            hashMap["studentId"] = userId
            hashMap["matchId"] = matchId
            val api = BaseBrushApiImpl()
            api.getRequest("SA101010", url, hashMap, listener)
        }
        AppMethodBeat.o(666)
    }

    /**
     * 保存用户选择的书本
     */
    override fun saveSelectedBook(matchId: String, bookId: String) {
        AppMethodBeat.i(667)
        var json: String
        val strJson = PaperDBManager.getSeaElectionBookSelectedJson()
        if (strJson.isNullOrEmpty()) {
            val jsonObject = JsonObject()
            jsonObject.addProperty(matchId, bookId)
            json = jsonObject.toString()
        } else {
            val jsonObject = JsonParser().parse(strJson).asJsonObject
            // addProperty replaces an existing key, so saving again for the same match overwrites
            // the earlier book, e.g. {"m1":"b1"} saved with m1,b2 becomes {"m1":"b2"}.
            jsonObject.addProperty(matchId, bookId)
            json = jsonObject.toString()
        }

        PaperDBManager.saveSeaElectionBookSelectedJson(json)
        AppMethodBeat.o(667)
    }

    override fun getSelectedBook(matchId: String): String? {
        AppMethodBeat.i(668)
        var result: String? = null
        val json = PaperDBManager.getSeaElectionBookSelectedJson()
        if (json.isNullOrEmpty()) {
            AppMethodBeat.o(668)
            return result
        }
        val jsonObject = JsonParser().parse(json).asJsonObject
        try {
            // A match with no saved entry makes the lookup return null, and asString on it throws;
            // the catch turns that into a null result.
            result = jsonObject[matchId].asString
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(668)
        return result
    }

}
