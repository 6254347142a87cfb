/*
 * Single no-argument callback; the call carries no data about what changed.
 */
package com.xh.abrustu.chemistry.homepage.interfaces

interface CollectTypeObserver {
    fun onUpdate()
}
