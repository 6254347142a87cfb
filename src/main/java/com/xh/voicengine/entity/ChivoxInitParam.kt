package com.xh.voicengine.entity

/**
 * Chivox engine configuration, sent to aiengine_new as JSON.
 */
class ChivoxInitParam {
    var appKey: String? = null
    var secretKey: String? = null
    var provision: String? = null
    var cloud: Cloud? = null
    var prof: Prof? = null

    class Cloud {
        var enable: Int = 0
        var server: String? = null
        var serverList: String? = null
        var connectTimeout: Int = 0
        var serverTimeout: Int = 0
    }

    /**
     * Engine profiling log: enable 1 writes it to output.
     */
    class Prof {
        var enable: Int = 0
        var output: String? = null
    }
}
