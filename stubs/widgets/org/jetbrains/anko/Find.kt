// Stand-in for Anko Commons (org.jetbrains.anko, Kotlin helpers): find<T>(id), findViewById with a cast.
package org.jetbrains.anko

import android.view.View

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
