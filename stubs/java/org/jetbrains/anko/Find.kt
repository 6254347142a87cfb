// Stand-in for anko-commons' `find` (library not served): the typed findViewById shorthand.
package org.jetbrains.anko

import android.view.View

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
