/*
 * Runs a queued autofill script in the web view. Each autofill call takes the stream's current
 * value once, on the main thread and bound to the lifecycle scope. It then evaluates a helper, the
 * script and a button click in that order, and finally clears the stream.
 */
package com.plaid.linkwebview

import com.plaid.Autofillable
import com.plaid.Optional
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal class Autofiller(
    private val view: LinkWebview,
    private val autofillStream: AutofillStream,
    private val lifecycleScopeProvider: LifecycleScopeProvider<*>
) : Autofillable {
    override fun autofill() {
        // The relay always holds a value, so firstOrError receives it at once; errors go to
        // AutofillErrorLogger.
        autofillStream.observe().firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(Consumer<Optional<String>> { script ->
                if (script.isPresent) {
                    // Defines setNativeValue first, because the queued script calls it; it uses
                    // the prototype's value setter when the element has its own, different setter.
                    view.evaluateJavascript(
                        "setNativeValue = function setNativeValue(element, value) {\n  const valueSetter = Object.getOwnPropertyDescriptor(element, 'value').set;\n  const prototype = Object.getPrototypeOf(element);\n  const prototypeValueSetter = Object.getOwnPropertyDescriptor(prototype, 'value').set;\n  \n  if (valueSetter && valueSetter !== prototypeValueSetter) {\n      prototypeValueSetter.call(element, value);\n  } else {\n    valueSetter.call(element, value);\n  }\n}",
                        SetNativeValueCallback
                    )
                    view.evaluateJavascript(script.get(), EvaluateCallback)
                    // Clicks the element of class Button only when exactly one exists.
                    view.evaluateJavascript(
                        "if (document.getElementsByClassName(\"Button\").length == 1) {\n  document.getElementsByClassName(\"Button\")[0].click()\n}",
                        ClickButtonCallback
                    )
                }
                // Runs after every value, whether or not a script was present.
                autofillStream.emit(null)
            }, AutofillErrorLogger)
    }
}
