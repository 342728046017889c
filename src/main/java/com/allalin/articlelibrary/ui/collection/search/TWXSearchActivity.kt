/*
 * Builds a search screen in code: a single-line field, a progress bar, and a RecyclerView filling
 * the rest. Pressing the keyboard action shows the progress bar and hands the query to the search
 * adapter, whose completion lambda hides the bar again. The activity also serves as the adapter's
 * listener, showing the result count in its title and refreshing the list on request.
 */
package com.allalin.articlelibrary.ui.collection.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.allalin.articlelibrary.BuildConfig
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter
import com.allalin.articlelibrary.ui.collection.search.adapter.TWXSearchViewLayoutAdapter
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener

class TWXSearchActivity : ComponentActivity(), TWXBaseCollectionAdapter.CollectionAdapterListener, TWXWebViewListener {

    lateinit var searchField: EditText
    lateinit var progressBar: ProgressBar
    lateinit var adapter: TWXSearchViewLayoutAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = ProgressBar(this).apply { visibility = View.GONE }
        // The trailing lambda goes through runOnUiThread so it can be invoked from a worker
        // thread. The launcher must be registered during onCreate, before the activity starts, and
        // its result is ignored.
        adapter = TWXSearchViewLayoutAdapter("search", TWXProject(BuildConfig.TWX_APPLICATION_ID), this, this, this,
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}) { runOnUiThread { progressBar.visibility = View.GONE } }
        searchField = EditText(this).apply {
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Any editor action triggers a search, whatever its action id, and returning true
            // consumes the event.
            setOnEditorActionListener { _, _, _ ->
                progressBar.visibility = View.VISIBLE
                // The same style, two columns with spacing 8, is passed for both style arguments.
                TWXCollectionStyle(2, 8).let { adapter.search(it, it, text.toString()) }
                true
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchField)
            addView(progressBar)
            addView(RecyclerView(context).also { it.layoutManager = TWXFreeFlowLayoutManager(); it.adapter = adapter }, MATCH_PARENT, MATCH_PARENT)
        })
    }

    override fun reloadRecyclerView() = adapter.notifyDataSetChanged()

    override fun onNewSize(size: Int, animated: Boolean, tag: String) { title = "$size results" }
}
