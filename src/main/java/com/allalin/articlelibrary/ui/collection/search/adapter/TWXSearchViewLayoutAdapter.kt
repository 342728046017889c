/*
 * Runs a content search for a project and shows the hits in a free-flow grid. search stores the
 * query and both styles, then passes the adapter as a RoomExecutor to
 * TWXDatabaseHelper.executeTask. execute receives the database and finds matching items through
 * TWXDatabaseHelper's local search or, when that is unavailable and the network is reachable,
 * through the search API, then hands the list to processContentItems. preparingContentItemsAreDone
 * sizes the layout from the stored style, so search must have stored a non-null style first.
 */
package com.allalin.articlelibrary.ui.collection.search.adapter

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.allalin.articlelibrary.data.callbacks.TWXCallback
import com.allalin.articlelibrary.data.retrofit.calls.SearchCalls
import com.allalin.articlelibrary.data.room.RoomExecutor
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.interfaces.TWXIStyle
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation
import com.allalin.articlelibrary.kits.TWXDeviceKit
import com.allalin.articlelibrary.kits.TWXHttpKit
import com.allalin.articlelibrary.kits.TWXPixelKit
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter
import com.allalin.articlelibrary.ui.collection.search.calculator.TWXNewSearchCalculator
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener
import java.io.IOException
import java.util.regex.Pattern

class TWXSearchViewLayoutAdapter(
        tag: String,
        project: TWXProject,
        context: Context,
        listener: TWXBaseCollectionAdapter.CollectionAdapterListener,
        twxWebViewListener: TWXWebViewListener,
        launcher: ActivityResultLauncher<Intent>,
        private val callback: TWXCallback
) : TWXBaseCollectionAdapter(
        tag,
        project,
        context,
        listener,
        twxWebViewListener,
        launcher
), RoomExecutor {

    companion object {

        /**
         * Removes every occurrence of each of the 20 characters in the literal (curly and straight
         * quotes, slashes, punctuation and symbols); Pattern.quote makes each one a literal regex,
         * so "what's up?" becomes "whats up". A null text throws at the !! on the first pass.
         */
        fun cleanString(text: String?): String? {
            var cleanedText = text
            for (i in 0..19) {
                val char = "\u201c\u201d\"'*\\/?!.;,%\$@()+-="[i].toString()
                val cleanChar = Pattern.quote(char)
                cleanedText = cleanedText!!.replace(cleanChar.toRegex(), "")
            }
            return cleanedText
        }
    }

    private var cellStyle: TWXIStyle? = null
    private var style: TWXCollectionStyle? = null
    /**
     * Built on the first preparingContentItemsAreDone call with the cellStyle of that moment and
     * reused afterwards.
     */
    private var calculator: TWXNewSearchCalculator? = null
    private var searchQuery: String? = null
    override fun getStyle(relation: TWXContentItemWithRelation): TWXIStyle? {
        return cellStyle
    }

    fun search(style: TWXCollectionStyle?, cellStyle: TWXIStyle?, searchQuery: String?) {
        this.cellStyle = cellStyle
        this.style = style
        this.searchQuery = searchQuery
        // With a null style nothing is scheduled and no results load, though the stored fields
        // still change.
        style?.let { TWXDatabaseHelper.executeTask(context, this) }
    }

    override fun preparingContentItemsAreDone(contentItems: List<TWXContentItemWithRelation>) {
        if (calculator == null) {
            calculator = TWXNewSearchCalculator(context, cellStyle)
        }
        // Layout manager, column count and scaled vertical spacing are set before setItems and
        // start, and need recyclerView and style to be non-null.
        calculator!!.setManager(recyclerView!!.layoutManager as TWXFreeFlowLayoutManager?)
        calculator!!.setNumberOfColumns(style!!.numberOfColumns)
        calculator!!.setSpacing(
            TWXPixelKit.scaledPixel(
                style!!.spacingVertical.toFloat(),
                context
            )
        )
        setItems(contentItems)
        // A false result from start asks the listener for a full reload; otherwise the listener
        // gets the new item count.
        if (!calculator!!.start(contentItems.size)) {
            listener?.reloadRecyclerView()
        } else {
            listener?.onNewSize(contentItems.size, true, tag)
        }
    }

    @Throws(IOException::class)
    override fun execute(database: TWXDatabase?) {

        setFonts(database!!.fontsDao()!!.getAll())

        val contentItemWithRelations: List<TWXContentItemWithRelation>?
        if (TWXDatabaseHelper.canSearch(context, project)) {
            val contentItemUuids = TWXDatabaseHelper.search(
                    context,
                    cleanString(searchQuery)!!,
                    project
            )
            val baseContent: List<TWXContentItemWithRelation?>? = database.searchDao()!!
                    .getItems(contentItemUuids)
            val itemsWithRelation = baseContent?.filterIsInstance<TWXContentItemWithRelation>()

            // If any looked-up row came back null, filtering drops it and the sizes differ, so the
            // whole result becomes null; five rows with one null give 4 against 5.
            contentItemWithRelations = if (itemsWithRelation?.size == baseContent?.size) {
                itemsWithRelation
            } else {
                null
            }
        } else {
            if (TWXHttpKit.isReachable(context)) {
                // The remote path sends the raw, uncleaned query.
                val searchApiModel = SearchCalls.searchSync(
                        context,
                        project.id,
                        searchQuery,
                        TWXDeviceKit.twxDeviceType(context)
                )
                val baseContent: MutableList<TWXContentItemWithRelation?>? = ArrayList()

                if (searchApiModel!!.items?.size!! > 0) {
                    // Look up the returned ids in chunks of 900
                    for (i in 0 until searchApiModel.items?.size!! step 900) {
                        // Each step takes up to 900 ids; with 2000 ids the ranges are 0–900,
                        // 900–1800 and 1800–2000.
                        val subList = if ((i + 900) < searchApiModel.items?.size!!) {
                            searchApiModel.items!!.subList(i, i + 900)
                        } else {
                            searchApiModel.items!!.subList(i, searchApiModel.items?.size!!)
                        }
                        val searchList: List<TWXContentItemWithRelation?>? = database.searchDao()!!
                                .getItems(subList)

                        if (searchList != null) {
                            baseContent!!.addAll(searchList)
                        }
                    }
                }

                // Rows are resorted into the order of the API's id list; the null check then works
                // as in the local path.
                val contentItemWithRelationsSorted = sortContentItemWithRelationsByApiOrder(baseContent!!, searchApiModel.items)
                val itemsWithRelation = contentItemWithRelationsSorted?.filterIsInstance<TWXContentItemWithRelation>()

                contentItemWithRelations = if (itemsWithRelation?.size == contentItemWithRelationsSorted?.size) {
                    itemsWithRelation
                } else {
                    null
                }
            } else {
                // Offline with no local search: an empty list is shown and the callback is
                // skipped.
                processContentItems(ArrayList())
                return
            }
        }
        processContentItems(contentItemWithRelations)
        // Reached only after a local or remote result has been processed.
        callback.callback()
    }

    private fun sortContentItemWithRelationsByApiOrder(contentItemWithRelations: MutableList<TWXContentItemWithRelation?>, itemsOrder: List<String?>? ): List<TWXContentItemWithRelation?>{
        // Ids missing from the API list get index -1 and sort first; sortedBy is stable, so ties
        // keep their lookup order.
        return contentItemWithRelations
                .sortedBy { itemsOrder?.indexOf(it?.contentItem?.id) }
    }

    override fun allowWebContent(): Boolean {
        return false
    }
}
