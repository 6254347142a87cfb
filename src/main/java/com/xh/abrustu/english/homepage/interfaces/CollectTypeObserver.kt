/*
 * A one-method callback contract: implementers receive onUpdate with no arguments.
 */
package com.xh.abrustu.english.homepage.interfaces

interface CollectTypeObserver {
    fun onUpdate()
}
