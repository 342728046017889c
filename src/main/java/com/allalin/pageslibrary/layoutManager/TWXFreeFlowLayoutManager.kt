/*
 * Lays out RecyclerView children at the fixed rectangles passed to setFrames, and scrolls them
 * vertically within the frames' total height. offset holds the scroll distance, and each layout
 * pass shifts every framed item up by it.
 */
package com.allalin.pageslibrary.layoutManager

import android.graphics.Rect
import android.view.View.MeasureSpec.*
import androidx.recyclerview.widget.RecyclerView

class TWXFreeFlowLayoutManager : RecyclerView.LayoutManager() {

    private var frames = listOf<Rect>()
    private var offset = 0
    private var framesBottom = 0

    fun setFrames(frames: List<Rect>) {
        this.frames = frames
        // Empty frames give a bottom of 0, so nothing scrolls.
        framesBottom = frames.maxOfOrNull { it.bottom } ?: 0
        offset = 0
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(0, 0)

    override fun canScrollVertically() = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Keeps offset between 0 and framesBottom minus the view height. For example, with bottom
        // 238, height 200 and offset 0, a dy of 50 moves only 38.
        val scrolled = dy.coerceIn(-offset, maxOf(0, framesBottom - height - offset))
        offset += scrolled
        offsetChildrenVertical(-scrolled)
        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // Items without a frame are not laid out, and frames beyond the item count are ignored.
        for (i in 0 until minOf(state.itemCount, frames.size)) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            frames[i].run {
                view.measure(makeMeasureSpec(width(), EXACTLY), makeMeasureSpec(height(), EXACTLY))
                layoutDecorated(view, left, top - offset, right, bottom - offset)
            }
        }
    }
}
