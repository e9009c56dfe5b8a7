/*
 * Lets one call set a click listener on, or enable or disable, every view that a ConstraintLayout
 * Group references.
 */
package com.lantarex.mvvm.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * A group whose views all react to one click listener and are enabled or disabled together.
 */
class ConstraintLayoutGroup(context: Context, attrs: AttributeSet?) : Group(context, attrs) {

    fun setAllOnClickListener(listener: View.OnClickListener?) {
        views().forEach { it.setOnClickListener(listener) }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        views().forEach { it.isEnabled = enabled }
    }

    private fun views(): List<View> {
        // Ids are looked up only in the parent layout, so outside a ConstraintLayout, or for ids
        // not found there, nothing is changed.
        val layout = parent as? ConstraintLayout ?: return emptyList()
        return referencedIds.asList().mapNotNull { layout.findViewById<View>(it) }
    }
}
