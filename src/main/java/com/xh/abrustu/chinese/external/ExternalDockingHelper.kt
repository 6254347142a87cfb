/*
 * Launches another installed app through an explicit intent that carries a scheme URI and, for
 * knowledge-point practice, a JSON request body. Each public entry first runs checkCanUse, which
 * reads the target package's version code. It shows a toast instead of continuing when the package
 * is missing or older than the required minimum. Otherwise the entry builds the intent and hands
 * it to openApp, which sets the custom action and package, starts the activity, and shows a toast
 * if startActivity throws.
 */
package com.xh.abrustu.chinese.external

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication

object ExternalDockingHelper {

    private const val APP_PACKAGE_NAME = "com.xh.abrustu"
    private const val ACTION = "com.xh.abrustu.CUSTOM_SCHEME"

    object Version {
        /** 做知识点练习 */
        const val DO_KNOWLEDGE_POINTS: Long = 712
    }

    val gson: Gson by lazy {
        Gson()
    }

    /**
     * If Gson throws, this falls back to toString(), and a null receiver becomes an empty string,
     * so the extra is always a String.
     */
    private fun Any?.toJsonExt(): String {
        return runCatching {
            gson.toJson(this)
        }.getOrElse {
            this?.toString() ?: ""
        }
    }

    // data
    data class DoKnowledgePointsData(
        var nodeList: List<String>?,
        var subjectId: Int?,
        var bookVersion: Int?,
        var termId: Int?,
    )

    // service
    @JvmStatic
    @JvmOverloads
    fun openDoKnowledgePoints(context: Context, data: DoKnowledgePointsData = Mock.mockDoKnowledgePointsData()) {
        checkCanUse(context, Version.DO_KNOWLEDGE_POINTS) {
            Intent().apply {
                putExtra("schemeUri", Uri.parse("router://app.example/doKnowledgePoints"))
                putExtra("schemeReq", data.toJsonExt())
            }.also {
                openApp(context, it)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lookGameDetail(context: Context, gameId: String = "f67f5f86-a6fa-41b0-9390-c02536c32f97") {
        checkCanUse(context, Version.DO_KNOWLEDGE_POINTS) {
            Intent().apply {
                putExtra("schemeUri", Uri.parse("router://app.example/lookGameDetail?gameId=$gameId"))
            }.also {
                openApp(context, it)
            }
        }
    }

    private fun openApp(context: Context, intent: Intent) {
        kotlin.runCatching {
            // Setting the package makes the intent explicit for that one app; if no activity there
            // handles the action, startActivity throws and the user sees the outdated-version
            // toast.
            intent.action = "com.xh.abrustu.CUSTOM_SCHEME"
            intent.`package` = "com.xh.abrustu"
            context.startActivity(intent)
        }.exceptionOrNull()?.apply {
            showNoSupport("当前学海题舟版本较低，请安装最新版本")
        }
    }

    // tool
    private fun checkCanUse(context: Context, minVersion: Long? = null, next: () -> Unit) {
        val appVersion = getAppVersion(context, "com.xh.abrustu")
        // Example: a package that is not installed gives -1 and the first toast; version 700
        // against a minimum of 712 gives the second toast; 712 or higher runs next. A null
        // minVersion skips the version check.
        when {
            appVersion < 0L -> showNoSupport("暂未安装学海题舟")
            minVersion != null && appVersion < minVersion -> showNoSupport("当前学海题舟版本较低，请安装最新版本")
            else -> next()
        }
    }

    private fun showNoSupport(msg: String) {
        // The toast uses the application context, not the caller's context.
        ToastUtil.showShort(XhBaseApplication.getXhBaseApplication(), msg)
    }

    /**
     * 获取版本号 查不到  获取不到 返回 -1
     */
    private fun getAppVersion(context: Context, packageName: String): Long {
        return runCatching {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // longVersionCode is available from API 28 (P); older devices widen the int
            // versionCode to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        }.getOrDefault(-1)
    }

    // test
    object Mock {
        @JvmStatic
        fun mockDoKnowledgePointsData(): DoKnowledgePointsData {
            return DoKnowledgePointsData(
                nodeList = arrayListOf("5ab1f9d2363d780677dee992"),
                subjectId = 2,
                termId = 71,
                bookVersion = 212
            )
        }
    }


}
