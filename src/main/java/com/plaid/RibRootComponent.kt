package com.plaid

import android.view.View

/**
 * Component of a router that has a presenter and a view.
 */
interface RibRootComponent<R : Any, C : RibRootComponent<R, C, I, P, V>, I : RibInteractor<R, C, I, P>, P : BasePresenter<V>, V : View> :
    RibComponentBase<R, C, I>
