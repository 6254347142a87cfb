package com.xh.response.libcommon.helper

import com.google.gson.Gson

/**
 * One shared Gson and JSON helpers around it.
 */
object GsonHelper {

    @JvmStatic
    val gson: Gson = Gson()

    /**
     * This object as JSON. A value that Gson cannot write gives its toString, and null gives "".
     */
    fun Any?.toJsonExt(): String =
        runCatching { gson.toJson(this) }.getOrDefault(this?.toString() ?: "")

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return runCatching { gson.fromJson(json, clazz) }.getOrNull()
    }
}
