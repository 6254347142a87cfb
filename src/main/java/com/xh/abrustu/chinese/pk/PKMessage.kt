package com.xh.abrustu.chinese.pk

/**
 * One message of the match socket: its header (which game, match and pattern it belongs to) and its
 * body, the JSON text the server sent.
 */
class PKMessage(val stwpkHeader: StwpkHeader?, val body: String?) {

    /**
     * Header of a socket message. versionCode 3 means the body holds no questions: they are fetched
     * over HTTP with pkId.
     */
    class StwpkHeader(
        var pkId: String? = null,
        var matchId: String? = null,
        var pattern: Int? = null,
        var versionCode: Int? = null
    )

    override fun toString(): String {
        return "PKMessage(pkId=${stwpkHeader?.pkId}, matchId=${stwpkHeader?.matchId}, pattern=${stwpkHeader?.pattern}, body=$body)"
    }
}
