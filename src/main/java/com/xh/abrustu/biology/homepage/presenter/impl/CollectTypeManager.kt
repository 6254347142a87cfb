package com.xh.abrustu.biology.homepage.presenter.impl

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.biology.homepage.interfaces.CollectTypeObserver
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.util.JsonUtil

/**
 * The classes the student sorts collected questions into (the default ones and the student's own),
 * kept from the wrong-question service; the observers (the collect filters) are told whenever the
 * list changes.
 */
class CollectTypeManager private constructor() {

    private val observers = ArrayList<CollectTypeObserver>()
    private val collectTypes = ArrayList<ClassifyResponse>()

    fun getCollectTypeList(): List<ClassifyResponse> = ArrayList(collectTypes)

    /** The class with that id, or null. */
    fun findCollectType(primaryId: String?): ClassifyResponse? =
        collectTypes.firstOrNull { it.primaryId == primaryId }

    /** Place of the class among the default ones (from 1), 0 for a student's own class. */
    fun getDefaultTypeOrder(primaryId: String?): Int {
        val index = collectTypes.filter { !it.isCustom }.indexOfFirst { it.primaryId == primaryId }
        return index + 1
    }

    fun registerObserver(observer: CollectTypeObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun unregisterObserver(observer: CollectTypeObserver) {
        observers.remove(observer)
    }

    private fun notifyObservers() {
        for (observer in ArrayList(observers)) {
            observer.onUpdate()
        }
    }

    /**
     * Fetches the classes again and tells the observers.
     */
    fun updateCollectTypeList() {
        HttpBaseReq.requestGet(SERVICE, "/api/v1/wrong/user/${userId()}/collect/types", null,
            object : RequestCallBack.HttpCallBack {
                override fun success(body: String?) {
                    val list: List<ClassifyResponse>? = JsonUtil.parseObject(body ?: "[]",
                        object : TypeToken<List<ClassifyResponse>>() {}.type)
                    collectTypes.clear()
                    collectTypes.addAll(list ?: emptyList())
                    notifyObservers()
                }

                override fun failed(requestFailBean: RequestFailBean?) {
                }
            })
    }

    /**
     * Adds a class of the student's own (or renames it when it is known) and tells the observers.
     */
    fun saveCollectType(type: ClassifyResponse, listener: AbstractOnApiListener<String>?) {
        val body = HashMap<String, Any?>()
        body["primaryId"] = type.primaryId
        body["typeName"] = type.typeName
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.POST,
            "/api/v1/wrong/user/${userId()}/collect/types", body, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    val old = findCollectType(type.primaryId)
                    if (old != null) old.setTypeName(type.typeName) else collectTypes.add(type)
                    notifyObservers()
                    listener?.onSuccess(data)
                }

                override fun onError(bean: RequestFailBean?) {
                    listener?.onError(bean)
                }
            })
    }

    /**
     * Deletes a class of the student's own; its questions go back to no class.
     */
    fun deleteCollectType(primaryId: String?, listener: AbstractOnApiListener<String>?) {
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.DELETE,
            "/api/v1/wrong/user/${userId()}/collect/types/$primaryId", null, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    collectTypes.removeAll { it.primaryId == primaryId }
                    notifyObservers()
                    listener?.onSuccess(data)
                }

                override fun onError(bean: RequestFailBean?) {
                    listener?.onError(bean)
                }
            })
    }

    private fun userId(): String = UserManager.getInstance().userId.toString()

    companion object {
        /** The wrong-question service. */
        const val SERVICE = "SB103010"
        private val holder by lazy { CollectTypeManager() }

        @JvmStatic
        fun getInstance(): CollectTypeManager = holder
    }
}
