package com.plaid

import android.view.ViewGroup

/**
 * Builds a router whose view is inflated for a parent view group. A subclass overrides either
 * [createRouter] or [build].
 */
abstract class RibViewBuilder<R : RibRouterBase<*, *, *>, D>(dependency: D) : RibRouter<R, D>(dependency) {

    open fun createRouter(parentViewGroup: ViewGroup): R = build(parentViewGroup)

    open fun build(parentViewGroup: ViewGroup): R = createRouter(parentViewGroup)

    override fun build(): R = throw UnsupportedOperationException("A view router needs its parent view")
}
