/*
 * Computes a grid of equal cells for a given item count and hands their rectangles to a free-flow
 * layout manager.
 */
package com.allalin.articlelibrary.ui.collection.search.calculator

import android.content.Context
import android.graphics.Rect
import com.allalin.articlelibrary.data.room.interfaces.TWXIStyle
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager

class TWXNewSearchCalculator(context: Context, cellStyle: TWXIStyle?) {

    private var manager: TWXFreeFlowLayoutManager? = null
    private var columns = 1
    private var spacing = 0f

    fun setManager(manager: TWXFreeFlowLayoutManager?) { this.manager = manager }

    fun setNumberOfColumns(numberOfColumns: Int) { columns = numberOfColumns }

    fun setSpacing(spacing: Float) { this.spacing = spacing }

    fun start(count: Int): Boolean {
        // Returns false when there is no manager, or before the manager has a width, as happens
        // before layout.
        val manager = manager?.takeIf { it.width > 0 } ?: return false
        // Spacing is kept before, between and after the columns. With width 320, 2 columns and
        // spacing 8, each cell is 148 wide and 111 high, item 1 starts at left 164, and item 2
        // starts at top 127.
        val width = (manager.width - spacing) / columns - spacing
        val height = width * 0.75f
        manager.setFrames(List(count) {
            val left = spacing + it % columns * (width + spacing)
            val top = spacing + it / columns * (height + spacing)
            Rect(left.toInt(), top.toInt(), (left + width).toInt(), (top + height).toInt())
        })
        return true
    }
}
