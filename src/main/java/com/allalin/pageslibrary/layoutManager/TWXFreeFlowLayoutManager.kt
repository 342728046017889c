package com.allalin.pageslibrary.layoutManager

import android.graphics.Rect
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.recyclerview.widget.RecyclerView

class TWXFreeFlowLayoutManager : RecyclerView.LayoutManager() {

    private var frames = listOf<Rect>()

    fun setFrames(frames: List<Rect>) {
        this.frames = frames
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(0, 0)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        for (i in 0 until minOf(state.itemCount, frames.size)) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            frames[i].run {
                view.measure(makeMeasureSpec(width(), EXACTLY), makeMeasureSpec(height(), EXACTLY))
                layoutDecorated(view, left, top, right, bottom)
            }
        }
    }
}
