/*
 * Tracks living activities by weak reference in creation order and answers which is newest, how
 * many live, and whether the main activity's class is among them. Each query first drops collected
 * references, and setMainActName must run before the main-activity checks can find a match.
 */
package com.xh.response.libcommon

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the started activities in order and remembers which one is the app's main activity.
 * Register it once with Application.registerActivityLifecycleCallbacks.
 */
class AppActivityLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<WeakReference<Activity>>()

    /**
     * The class name of the main activity, or null before one has registered.
     */
    var mainActName: String? = null
        private set

    fun setMainActName(activity: Activity) {
        mainActName = activity.javaClass.name
    }

    fun isMainActivity(activity: Activity): Boolean = activity.javaClass.name == mainActName

    /**
     * Newest created, not newest resumed, since only onActivityCreated appends.
     */
    fun getTopActivity(): Activity? {
        cleanUp()
        return activities.lastOrNull()?.get()
    }

    fun getActivityCount(): Int {
        cleanUp()
        return activities.size
    }

    /**
     * True while the main activity is among the living ones.
     */
    fun isMainActivityAlive(): Boolean {
        cleanUp()
        return activities.any { it.get()?.javaClass?.name == mainActName }
    }

    fun finishAllExceptMain() {
        cleanUp()
        // Works on a copy made by mapNotNull; with no main name set, every living activity is
        // finished.
        activities.mapNotNull { it.get() }.filter { !isMainActivity(it) }.forEach { it.finish() }
    }

    private fun cleanUp() {
        activities.removeAll { it.get() == null }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        cleanUp()
        activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Removes this activity by identity, together with any cleared references.
        activities.removeAll { it.get() == null || it.get() === activity }
        // Only a finishing main activity clears the name; one destroyed for a configuration change
        // is not finishing and keeps it.
        if (activity.javaClass.name == mainActName && activity.isFinishing) {
            mainActName = null
        }
    }

    companion object {
        /**
         * lazy synchronizes by default, so all threads share one instance.
         */
        private val INSTANCE by lazy { AppActivityLifecycleManager() }

        fun getInstance(): AppActivityLifecycleManager = INSTANCE
    }
}
