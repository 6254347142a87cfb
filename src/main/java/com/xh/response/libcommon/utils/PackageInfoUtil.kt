package com.xh.response.libcommon.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Reads the installed version of a package.
 */
object PackageInfoUtil {

    /**
     * The version code of packageName, or -1 when it is not installed.
     */
    @JvmStatic
    fun getVersionCode(packageName: String, context: Context): Long {
        return try {
            val info = context.packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1L
        }
    }

    /**
     * The version name of packageName, or "" when it is not installed.
     */
    @JvmStatic
    fun getVersionName(packageName: String, context: Context): String {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
