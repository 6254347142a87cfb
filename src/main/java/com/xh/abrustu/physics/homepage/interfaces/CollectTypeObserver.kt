/*
 * A single callback with no arguments, so it carries no changed data.
 */
package com.xh.abrustu.physics.homepage.interfaces

interface CollectTypeObserver {
    fun onUpdate()
}
