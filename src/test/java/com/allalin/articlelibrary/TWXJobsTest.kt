package com.allalin.articlelibrary

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.room.Room
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation
import com.allalin.articlelibrary.ui.activities.dialog.viewmodel.*
import com.allalin.articlelibrary.ui.collection.search.TWXSearchActivity
import com.allalin.articlelibrary.ui.collection.search.adapter.TWXSearchViewLayoutAdapter.Companion.cleanString
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TWXJobsTest {

    private val activity by lazy {
        Robolectric.buildActivity(TWXSearchActivity::class.java).setup().get().also {
            Room.databaseBuilder(it, TWXDatabase::class.java, "twixl.db").build().apply {
                openHelper.writableDatabase.execSQL("INSERT INTO content_items VALUES ('a', 'Apples'), ('b', 'Bananas'), ('c', 'Cherries')")
            }.close()
        }
    }

    private fun search(text: String, done: () -> Boolean = { activity.progressBar.visibility == View.GONE }): List<String> {
        activity.searchField.setText(text)
        activity.searchField.onEditorAction(0)
        for (i in 0..500) if (!done()) Thread.sleep(20).also { shadowOf(getMainLooper()).idle() }
        assertEquals(true, done())
        return activity.adapter.recyclerView!!.run { List(childCount) { (getChildAt(it) as TextView).text.toString() } }
    }

    private fun goOfflineShowingOneItem() {
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.adapter.setItems(listOf(TWXContentItemWithRelation()))
    }

    @Test
    fun searchesTheLocalIndex() {
        SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("search_${BuildConfig.TWX_APPLICATION_ID}.db"), null).use {
            it.execSQL("CREATE VIRTUAL TABLE search USING fts4(uuid, text)")
            it.execSQL("INSERT INTO search VALUES ('a', 'red fruit'), ('b', 'yellow fruit'), ('c', 'red berry')")
        }
        goOfflineShowingOneItem()
        assertEquals(listOf("Apples", "Cherries"), search("Red!"))
        assertEquals("2 results", activity.title)
    }

    @Test
    fun searchesTheApiInChunksAndItsOrder() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/projects/${BuildConfig.TWX_APPLICATION_ID}/search") {
            val ids = if ("banana" in it.requestURI.query) listOf("b") else List(1000) { mapOf(3 to "c", 950 to "a")[it] ?: "x$it" }
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { it.write(ids.joinToString(",", "{\"items\": [", "]}") { "\"$it\"" }.toByteArray()) }
        }
        server.start()
        System.setProperty("twx.server.url", "http://127.0.0.1:${server.address.port}/")
        assertEquals(listOf("Cherries", "Apples"), search("fruit"))
        assertEquals(listOf("Bananas"), search("banana"))
    }

    @Test
    fun nullStyleRunsNothingAndOfflineShowsAnEmptyListWithoutTheCallback() {
        goOfflineShowingOneItem()
        activity.adapter.search(null, null, "x")
        Thread.sleep(200)
        shadowOf(getMainLooper()).idle()
        assertEquals(1, activity.adapter.itemCount)
        assertEquals(listOf<String>(), search("fruit") { activity.title == "0 results" })
        assertEquals(View.VISIBLE, activity.progressBar.visibility)
    }

    @Test
    fun cleanStringStripsTheListedCharacters() {
        assertEquals("a", cleanString("“”\"'*\\/?!.;,%\$@()+-=a"))
    }

    @Test
    fun restoreCallbacksFinishWithMessageOne() {
        val activities = List(4) { Robolectric.setupActivity(TWXSearchActivity::class.java) }
        TWXPaywallViewModelRestoreCallback1(TWXPaywallViewModel(activities[0])).callback()
        TWXPaywallViewModelRestoreCallback2(TWXPaywallViewModel(activities[1])).callback()
        TWXSettingsViewModelRestoreCallback1(TWXSettingsViewModel(activities[2])).callback()
        TWXSettingsViewModelRestoreCallback2(TWXSettingsViewModel(activities[3])).callback()
        for (activity in activities) {
            assertEquals(listOf(true, Activity.RESULT_OK, 1), shadowOf(activity).run { listOf(activity.isFinishing, resultCode, resultIntent.getIntExtra("message", 0)) })
        }
    }
}
