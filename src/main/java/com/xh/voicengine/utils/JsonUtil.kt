package com.xh.voicengine.utils

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

object JsonUtil {
    private val gson = Gson()

    /**
     * Text and org.json values are already JSON and are returned as their text.
     */
    @JvmStatic
    fun toJson(any: Any?): String {
        return when (any) {
            is String -> any
            is JSONObject, is JSONArray -> any.toString()
            else -> gson.toJson(any)
        }
    }

    /**
     * Null for null, blank or malformed text.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            LogUtil.e("JsonUtil", "fromJson: ${e.localizedMessage}")
            null
        }
    }
}
