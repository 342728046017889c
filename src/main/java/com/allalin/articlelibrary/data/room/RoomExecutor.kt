package com.allalin.articlelibrary.data.room

import java.io.IOException

interface RoomExecutor {
    @Throws(IOException::class)
    fun execute(database: TWXDatabase?)
}
