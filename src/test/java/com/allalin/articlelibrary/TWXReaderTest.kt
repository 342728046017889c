/*
 * Robolectric tests drive the search screen against a local full-text index, a local HTTP server,
 * an offline device and a null style. They also check string cleaning and the paywall and settings
 * restore callbacks. The shared activity is built lazily with four seeded content items. search
 * types a query and reads back the laid-out rows with their bounds.
 */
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
import com.allalin.articlelibrary.ui.collection.search.calculator.*
import com.allalin.pageslibrary.layoutManager.*
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TWXReaderTest {

    private val activity by lazy {
        // setup runs the activity through resume. The seed uses a separate Room instance on the
        // same file, which is closed at once.
        Robolectric.buildActivity(TWXSearchActivity::class.java).setup().get().also {
            Room.databaseBuilder(it, TWXDatabase::class.java, "twixl.db").build().apply {
                openHelper.writableDatabase.execSQL("INSERT INTO content_items VALUES ('a', 'Apples'), ('b', 'Bananas'), ('c', 'Cherries'), ('d', 'Dates')")
            }.close()
        }
    }

    private fun search(query: String, done: () -> Boolean = { activity.progressBar.visibility == View.GONE }): String {
        activity.searchField.run { setText(query); onEditorAction(0) }
        // Polls up to 501 times, 20 ms apart, idling the main looper so that posted list updates
        // and UI callbacks run.
        for (i in 0..500) if (!done()) Thread.sleep(20).also { shadowOf(getMainLooper()).idle() }
        assertEquals(true, done())
        // Each row reads as title, left, top, right and bottom, with rows joined by commas.
        return activity.adapter.recyclerView!!.run { (0 until childCount).joinToString { (getChildAt(it) as TextView).run { "$text $left $top $right $bottom" } } }
    }

    @Test
    fun searchesTheLocalIndex() {
        SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("search_${BuildConfig.TWX_APPLICATION_ID}.db"), null).use {
            it.execSQL("CREATE VIRTUAL TABLE search USING fts4(uuid, text)")
            it.execSQL("INSERT INTO search VALUES ('a', 'red fruit'), ('b', 'yellow fruit'), ('c', 'red berry'), ('d', 'red date')")
        }
        // Rows a, c and d contain red. Their bounds match the calculator's grid for 2 columns,
        // spacing 8 and a width of 320.
        assertEquals("Apples 8 8 156 119, Cherries 164 8 312 119, Dates 8 127 156 238", search("Red!"))
        assertEquals("3 results", activity.title)
        // A fresh layout manager has width 0, so start refuses to lay out.
        assertEquals(false, TWXNewSearchCalculator(activity, null).apply { setManager(TWXFreeFlowLayoutManager()) }.start(3))
    }

    @Test
    fun searchesTheApiInChunksAndItsOrder() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/projects/${BuildConfig.TWX_APPLICATION_ID}/search") {
            // Returns 1000 ids, with c at index 3 and a at index 950; the other ids have no row in
            // content_items.
            val ids = if ("banana" in it.requestURI.query) listOf("b") else List(1000) { mapOf(3 to "c", 950 to "a")[it] ?: "x$it" }
            // A length of 0 makes the server stream the body in chunks.
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { it.write(ids.joinToString(",", "{\"items\": [", "]}") { "\"$it\"" }.toByteArray()) }
        }
        server.start()
        // Retrofit needs the trailing slash on the base URL.
        System.setProperty("twx.server.url", "http://127.0.0.1:${server.address.port}/")
        // The expected order follows the server's ids rather than the table's, and unknown ids are
        // dropped.
        assertEquals("Cherries 8 8 156 119, Apples 164 8 312 119", search("fruit"))
        assertEquals("Bananas 8 8 156 119", search("banana"))
    }

    @Test
    fun nullStyleRunsNothingAndOfflineShowsAnEmptyListWithoutTheCallback() {
        // Removes the active network, so TWXHttpKit.isReachable would report false.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.adapter.setItems(listOf(TWXContentItemWithRelation()))
        activity.adapter.search(null, null, "x")
        Thread.sleep(200)
        shadowOf(getMainLooper()).idle()
        // The earlier item is still there, so the null style left the list untouched.
        assertEquals(1, activity.adapter.itemCount)
        assertEquals("", search("fruit") { activity.title == "0 results" })
        // Offline, the list ends empty, but the completion callback never hides the progress bar.
        assertEquals(View.VISIBLE, activity.progressBar.visibility)
    }

    @Test
    fun cleanStringStripsTheListedCharacters() {
        // Every listed quote, punctuation and symbol character is expected to be removed, leaving
        // only the letter.
        assertEquals("a", cleanString("“”\"'*\\/?!.;,%\$@()+-=a"))
    }

    @Test
    fun restoreCallbacksFinishWithMessageOne() {
        val activities = List(4) { Robolectric.setupActivity(Activity::class.java) }
        TWXPaywallViewModelRestoreCallback1(TWXPaywallViewModel(activities[0])).callback()
        TWXPaywallViewModelRestoreCallback2(TWXPaywallViewModel(activities[1])).callback()
        TWXSettingsViewModelRestoreCallback1(TWXSettingsViewModel(activities[2])).callback()
        TWXSettingsViewModelRestoreCallback2(TWXSettingsViewModel(activities[3])).callback()
        for (activity in activities) {
            // Each restore callback is expected to finish its activity with RESULT_OK and message
            // 1.
            assertEquals(listOf(true, Activity.RESULT_OK, 1), shadowOf(activity).run { listOf(activity.isFinishing, resultCode, resultIntent.getIntExtra("message", 0)) })
        }
    }
}
