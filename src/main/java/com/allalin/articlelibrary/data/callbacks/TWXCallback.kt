/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package com.allalin.articlelibrary.data.callbacks

fun interface TWXCallback {
    fun callback()
}
