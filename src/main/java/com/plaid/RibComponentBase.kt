package com.plaid

/**
 * Component of a router: fills the fields of its interactor.
 */
interface RibComponentBase<R : Any, C : RibComponentBase<R, C, I>, I : RibInteractor<R, C, I, *>> {
    fun inject(interactor: I)
}
