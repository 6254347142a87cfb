/*
 * Launches another app at a router URI. The intent carries the URI and, for knowledge points, a
 * JSON request. Each entry point first runs checkCanUse, which reads the target package's version
 * code and toasts instead of continuing when it is missing (-1) or below Version's minimum.
 * openApp then sets the custom action and package, and any launch failure also ends in a toast.
 */
package com.xh.abrustu.physics.external

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.google.gson.Gson
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * 外部app的对接助手
 */
object ExternalDockingHelper {

    val gson: Gson by lazy { Gson() }

    /**
     * Falls back to toString() when Gson fails, and to an empty string for null.
     */
    private fun Any?.toJsonExt(): String = runCatching { gson.toJson(this) }.getOrDefault(this?.toString() ?: "")

    // 学海题舟包名
    private const val APP_PACKAGE_NAME = "com.xh.abrustu"

    // 自定义uri的action
    private const val ACTION = "com.xh.abrustu.CUSTOM_SCHEME"


    // 跳转学海题舟完成知识点
    @JvmStatic
    @JvmOverloads
    fun openDoKnowledgePoints(context: Context, data: DoKnowledgePointsData = Mock.mockDoKnowledgePointsData()) {
        checkCanUse(context, Version.DO_KNOWLEDGE_POINTS) {
            val intent = Intent()
            // The URI is sent as a Parcelable extra, while the request body goes separately as a
            // JSON string under schemeReq.
            intent.putExtra("schemeUri", Uri.parse("router://abrustu.xh.com/doKnowledgePoints"))
            intent.putExtra("schemeReq", data.toJsonExt())
            openApp(context, intent)
        }
    }


    // 跳转学海题舟进入制定的游戏
    @JvmStatic
    @JvmOverloads
    fun lookGameDetail(context: Context, gameId: String = "f67f5f86-a6fa-41b0-9390-c02536c32f97") {
        // Uses the same minimum version code as the knowledge-point entry.
        checkCanUse(context, Version.DO_KNOWLEDGE_POINTS) {
            val intent = Intent()
            intent.putExtra("schemeUri", Uri.parse("router://abrustu.xh.com/lookGameDetail?gameId=$gameId"))
            openApp(context, intent)
        }
    }

    private fun openApp(context: Context, intent: Intent) {
        runCatching {
            intent.action = ACTION
            // Setting the package limits resolution to that one app; a failure such as no matching
            // activity is caught and shown as a low-version toast.
            intent.`package` = APP_PACKAGE_NAME
            context.startActivity(intent)
        }.onFailure {
            showNoSupport("当前学海题舟版本较低，请安装最新版本")
        }
    }

    // 一些公共判断
    private fun checkCanUse(context: Context, minVersion: Long? = null, next: () -> Unit) {
        val appVersion = getAppVersion(context, APP_PACKAGE_NAME)
        if (appVersion < 0) {
            showNoSupport("暂未安装学海题舟")
            return
        }
        // A null minVersion skips this check; for example, installed 700 with minimum 712 toasts
        // and next never runs.
        if (minVersion != null && appVersion < minVersion) {
            showNoSupport("当前学海题舟版本较低，请安装最新版本")
            return
        }
        next()
    }


    private fun showNoSupport(msg: String) {
        // The application context is used here, not the caller's context.
        ToastUtil.showShort(XhBaseApplication.getXhBaseApplication(), msg)
    }

    private fun getAppVersion(context: Context, packageName: String): Long = runCatching {
        context.packageManager.getPackageInfo(packageName, 0).run {
            // API 28+ exposes longVersionCode; older releases give the int versionCode, widened to
            // Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong()
        }
    }.getOrDefault(-1L)

    // 最低版本配置
    object Version {
        const val DO_KNOWLEDGE_POINTS = 712L
    }

    // 模拟数据相关
    object Mock {

        // 知识点学习的测试数据
        @JvmStatic
        fun mockDoKnowledgePointsData(): DoKnowledgePointsData {
            val nodeList = arrayListOf("5ab1f9d2363d780677dee992")
            return DoKnowledgePointsData(nodeList, 2, 212, 71)
        }

    }

    /**
     * Gson turns these property names into the JSON keys sent as schemeReq, so renaming a property
     * changes the payload.
     */
    data class DoKnowledgePointsData(
        /**
         * 学习知识点
         */
        var nodeList: List<String>?,

        /**
         * 学科id
         */
        var subjectId: Int?,

        /**
         * 教材版本
         */
        var bookVersion: Int?,

        /**
         * 学期id
         */
        var termId: Int?
    )
}
