/*
 * Draws grid lines for a RecyclerView. getItemOffsets gives every item an empty strip dividerWidth
 * pixels wide on its right and bottom. After the items are laid out, onDraw fills those strips
 * with one fill paint.
 */
package com.example.administrator.sdsweather.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Grid divider: each cell keeps dividerWidth pixels on its right and bottom, drawn in color.
 */
class GridItemDiver(val dividerWidth: Int, color: Int) : RecyclerView.ItemDecoration() {
    val paint = Paint()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, dividerWidth, dividerWidth)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Right strip, run down to bottom + dividerWidth so the corner square under it is
            // filled too; the next rectangle covers only the bottom strip.
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerWidth).toFloat(), (child.bottom + dividerWidth).toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + dividerWidth).toFloat(), paint)
        }
    }
}
