/*
 * Adds small View helpers: one click handler for every member of a ConstraintLayout Group,
 * enabling with dimming, tinting with a color resource, showing or hiding, and adding list
 * dividers. The tint helpers turn the resource id into a color through the view's context and
 * apply SRC_IN, which keeps each drawable's shape and replaces its colors.
 */
package com.lantarex.mvvm.view.utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun Group.addOnClickListener(listener: (view: View?) -> Unit) {
    // Set the click listener on every view referenced by the group
    for (id in referencedIds) {
        // Members are found through rootView, so the group must be attached and every referenced
        // view must exist before this is called.
        rootView.findViewById<View>(id).setOnClickListener {
            listener(
                it,
            )
        }
    }
}

fun View.enableView(enable: Boolean) {
    isEnabled = enable
    // A disabled view is drawn at half opacity so its state is visible.
    alpha = if (enable) 1f else 0.5f
}

fun TextView.setTextViewDrawableColor(@ColorRes color: Int) {
    for (drawable in compoundDrawablesRelative) {
        // Empty compound drawable slots are skipped; only the drawables that are present get
        // tinted.
        if (drawable != null) {
            drawable.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        }
    }
}

fun ImageView.setSrcColor(@ColorRes color: Int) {
    setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
}

fun View.visible(isVisible: Boolean) {
    // Hiding uses GONE, so the view also gives up its layout space.
    visibility = when (isVisible) {
        true -> View.VISIBLE
        else -> View.GONE
    }
}

/**
 * Draws the given drawable between the rows of a vertical list.
 */
fun RecyclerView.setDivider(@DrawableRes drawableRes: Int) {
    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the drawable cannot be loaded, the divider keeps its default drawable.
    ContextCompat.getDrawable(context, drawableRes)?.let { divider.setDrawable(it) }
    addItemDecoration(divider)
}
