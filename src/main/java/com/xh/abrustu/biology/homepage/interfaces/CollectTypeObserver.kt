/*
 * A single notification with no arguments, so observers fetch any changed state themselves.
 */
package com.xh.abrustu.biology.homepage.interfaces

interface CollectTypeObserver {

    fun onUpdate()
}
