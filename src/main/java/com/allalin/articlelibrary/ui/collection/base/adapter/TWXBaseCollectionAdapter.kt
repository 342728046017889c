/*
 * Shows content items in a RecyclerView, one TextView per item holding its title. Items arrive
 * through setItems, or through processContentItems, which posts to the attached RecyclerView so
 * the list swap and notifyDataSetChanged run on the UI thread. processContentItems therefore needs
 * onAttachedToRecyclerView to have run first. Subclasses supply a style per item and may override
 * preparingContentItemsAreDone to handle the items before storing them.
 */
package com.allalin.articlelibrary.ui.collection.base.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.allalin.articlelibrary.data.room.interfaces.TWXIStyle
import com.allalin.articlelibrary.data.room.models.TWXCustomFont
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener

abstract class TWXBaseCollectionAdapter(
        val tag: String,
        val project: TWXProject,
        val context: Context,
        val listener: CollectionAdapterListener?,
        twxWebViewListener: TWXWebViewListener,
        launcher: ActivityResultLauncher<Intent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CollectionAdapterListener {
        fun reloadRecyclerView()
        /**
         * Tells the host the new item count; the search screen shows it in its title.
         */
        fun onNewSize(size: Int, animated: Boolean, tag: String)
    }

    var recyclerView: RecyclerView? = null
    private var contentItems = listOf<TWXContentItemWithRelation>()
    private var fonts: List<TWXCustomFont>? = null

    abstract fun getStyle(relation: TWXContentItemWithRelation): TWXIStyle?

    open fun allowWebContent() = true

    fun setItems(items: List<TWXContentItemWithRelation>) { contentItems = items; notifyDataSetChanged() }

    fun setFonts(fonts: List<TWXCustomFont>?) { this.fonts = fonts }

    fun processContentItems(items: List<TWXContentItemWithRelation>?) {
        // Null items become an empty list, so the adapter is cleared rather than left unchanged.
        recyclerView!!.post { preparingContentItemsAreDone(items ?: emptyList()) }
    }

    /**
     * By default this only stores the items and refreshes every row.
     */
    open fun preparingContentItemsAreDone(contentItems: List<TWXContentItemWithRelation>) = setItems(contentItems)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) { this.recyclerView = recyclerView }

    override fun getItemCount() = contentItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = contentItems[position].contentItem.title
    }
}
