/*
 * Holds one tooltip's settings as read-only properties, each read once from a Builder when create
 * is called. Each Builder setter changes one setting or a group of them and returns the same
 * Builder, so calls chain in any order and a later call overwrites an earlier one. Settings never
 * set keep the Builder's defaults: no anchor, zero offsets, arrow and overlay on, and a close
 * policy where touches both inside and outside close the tooltip.
 */
package com.lantarex.utility.tooltip

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

/**
 * A text bubble pointing at an anchor view, described by its Builder: anchor and offsets, text,
 * typeface, style, width, arrow, close policy and overlay; addViewParentViewGroup names the
 * layout it is shown in instead of the window.
 */
class Tooltip private constructor(builder: Builder) {
    val context: Context = builder.context
    val anchor: View? = builder.anchor
    val offsetX: Int = builder.offsetX
    val offsetY: Int = builder.offsetY
    val followAnchor: Boolean = builder.followAnchor
    val parent: ViewGroup? = builder.parent
    val text: CharSequence? = builder.text
    val typeface: Typeface? = builder.typeface
    val styleId: Int = builder.styleId
    val maxWidth: Int = builder.maxWidth
    val showArrow: Boolean = builder.showArrow
    val closePolicy: ClosePolicy = builder.closePolicy
    val showOverlay: Boolean = builder.showOverlay

    class Builder(internal val context: Context) {
        internal var anchor: View? = null
        internal var offsetX = 0
        internal var offsetY = 0
        internal var followAnchor = false
        internal var parent: ViewGroup? = null
        internal var text: CharSequence? = null
        internal var typeface: Typeface? = null
        internal var styleId = 0
        internal var maxWidth = 0
        internal var showArrow = true
        internal var closePolicy = ClosePolicy.Builder().build()
        internal var showOverlay = true

        /**
         * Sets the anchor, both offsets and the follow flag together; none of them can be set
         * alone.
         */
        fun anchor(view: View, xoff: Int, yoff: Int, follow: Boolean) = apply {
            anchor = view
            offsetX = xoff
            offsetY = yoff
            followAnchor = follow
        }

        /**
         * Passing null clears a parent set earlier.
         */
        fun addViewParentViewGroup(viewGroup: ViewGroup?) = apply { parent = viewGroup }

        fun text(value: CharSequence) = apply { text = value }

        fun typeface(value: Typeface?) = apply { typeface = value }

        fun styleId(value: Int) = apply { styleId = value }

        fun maxWidth(value: Int) = apply { maxWidth = value }

        fun arrow(value: Boolean) = apply { showArrow = value }

        fun closePolicy(value: ClosePolicy) = apply { closePolicy = value }

        fun overlay(value: Boolean) = apply { showOverlay = value }

        /**
         * Changes made to the Builder afterwards do not reach the returned Tooltip, because its
         * properties are read once here.
         */
        fun create() = Tooltip(this)
    }
}
