/*
 * Keeps child views in step with the router tree: attaching or detaching a child that has its own
 * view adds or removes that view here, before the base class does its bookkeeping.
 */
package com.plaid

import android.view.View
import android.view.ViewGroup

/**
 * Router with a view; the views of attached child routers are added to it.
 */
abstract class RibBranchBase<R : Any, C : RibComponentBase<R, C, I>, I : RibInteractor<R, C, I, *>, V : View>(
    component: C,
    interactor: I,
    val view: V,
) : RibRouterBase<R, C, I>(component, interactor) {

    abstract val self: R

    final override fun self(): R = self

    override fun attach(child: RibRouterBase<*, *, *>) {
        // The view is cast to ViewGroup only for children that have views, so a view that is not a
        // group throws ClassCastException at that point.
        if (child is RibBranchBase<*, *, *, *>) {
            (view as ViewGroup).addView(child.view)
        }
        super.attach(child)
    }

    override fun detach(child: RibRouterBase<*, *, *>) {
        if (child is RibBranchBase<*, *, *, *>) {
            (view as ViewGroup).removeView(child.view)
        }
        super.detach(child)
    }
}
