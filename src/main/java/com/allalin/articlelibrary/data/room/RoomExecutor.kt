/*
 * Work to run against an open database on a background thread.
 */
package com.allalin.articlelibrary.data.room

interface RoomExecutor {
    fun execute(database: TWXDatabase?)
}
