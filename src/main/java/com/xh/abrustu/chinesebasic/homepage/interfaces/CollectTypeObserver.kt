/*
 * Declares a no-argument callback for observers to be notified of updates.
 */
package com.xh.abrustu.chinesebasic.homepage.interfaces

interface CollectTypeObserver {
    //当收藏条目更新时，或者有改变的时候，需要被通知
    fun onUpdate();
}
