package com.lantarex.mvvm.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that, once expanded, is as tall as all its items (inside a scrolling parent).
 */
class ExpandedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec,
            if (expanded) MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST) else heightSpec
        )
    }
}
