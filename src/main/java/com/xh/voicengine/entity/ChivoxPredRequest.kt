/*
 * Holds a paragraph-reading request: precision, the reference text wrapped under lm, and
 * client_params flags, alongside the base request fields.
 */
package com.xh.voicengine.entity

/**
 * Paragraph reading.
 */
class ChivoxPredRequest : ChivoxBaseRequest() {
    var precision: Float = 1f
    var refText: RefText? = null
    var client_params: ClientParams? = null

    class RefText {
        var lm: String? = null
    }

    class ClientParams {
        var ext_subitem_rank4: Int = 0
        var ext_word_details: Int = 0
        var ext_cur_snt: Int = 0
    }
}
