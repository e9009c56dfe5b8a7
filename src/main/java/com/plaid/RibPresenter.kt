package com.plaid

/**
 * Presenter that sets up its view when its interactor attaches.
 */
open class RibPresenter<V>(view: V) : BasePresenter<V>(view) {
    open fun onBind() {}
}
