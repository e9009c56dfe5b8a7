/*
 * Hides the root view's progress bar when the presenter starts, reveals it after a half-second
 * delay, and hides it again on stop. The delayed reveal is bound to the presenter as its
 * AutoDispose scope, and any error in that stream goes to a shared logging consumer.
 */
package com.plaid.link.internal.root

import android.view.View
import com.plaid.BasePresenter
import com.plaid.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Presenter for [LinkRootView] handling State and UI elements.
 * @param view - [LinkRootView]
 */
internal class LinkRootPresenter(view: LinkRootView) :
    BasePresenter<LinkRootView>(view) {

    override fun onStart() {
        super.onStart()
        // Hidden at once so the bar is not visible before the delay has passed.
        view.progressBar.visibility = View.GONE
        // The progress bar is only shown once a short delay has passed.
        Observable.just(true)
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Boolean>(this))
            .subscribe(
                {
                    // The delay emits off the main thread, so this update runs only after
                    // observeOn switches back to it.
                    view.progressBar.visibility = View.VISIBLE
                },
                ErrorLogConsumer.instance
            )
    }

    override fun onStop() {
        super.onStop()
        view.progressBar.visibility = View.GONE
    }

    /**
     * The single shared instance is passed as the error callback, so a failure in the delay stream
     * is logged instead of being raised as an unhandled RxJava error.
     */
    private class ErrorLogConsumer<T> : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.error.log(throwable)
        }

        companion object {
            val instance = ErrorLogConsumer<Any>()
        }
    }
}
