/*
 * A no-argument callback, so notified observers must re-read collect types themselves.
 */
package com.xh.abrustu.chinese.homepage.interfaces

interface CollectTypeObserver {
    /**
     * 收藏类型更新
     */
    fun onUpdate()
}
