/*
 * Opens the Room database on a new thread for each task, and queries a per-project full-text index
 * file for local search.
 */
package com.allalin.articlelibrary.data.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.allalin.articlelibrary.data.room.models.TWXProject
import java.io.IOException
import kotlin.concurrent.thread

object TWXDatabaseHelper {

    /**
     * Each call builds and closes its own Room instance. An IOException from the executor is
     * printed, not rethrown.
     */
    fun executeTask(context: Context, executor: RoomExecutor) = thread {
        val database = Room.databaseBuilder(context, TWXDatabase::class.java, "twixl.db").build()
        try { executor.execute(database) } catch (e: IOException) { e.printStackTrace() }
        database.close()
    }

    fun canSearch(context: Context, project: TWXProject) = searchIndex(context, project).exists()

    /**
     * Returns the uuid of each index row whose text matches the query, in cursor order; no match
     * returns an empty list.
     */
    fun search(context: Context, query: String, project: TWXProject) =
        SQLiteDatabase.openOrCreateDatabase(searchIndex(context, project), null).use { db ->
            db.rawQuery("SELECT uuid FROM search WHERE text MATCH ?", arrayOf(query)).use { cursor ->
                List(cursor.count) { cursor.moveToNext(); cursor.getString(0) }
            }
        }

    private fun searchIndex(context: Context, project: TWXProject) = context.getDatabasePath("search_${project.id}.db")
}
