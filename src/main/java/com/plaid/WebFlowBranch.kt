package com.plaid

import android.view.ViewGroup
import androidx.core.app.ActivityCompat

/**
 * The web flow built straight into the activity's content view.
 */
internal class WebFlowBranch(dependency: WebFlowDependencies) : WebFlowRouter(dependency) {
    override fun build() = build(ActivityCompat.requireViewById<ViewGroup>(dependency.activity, android.R.id.content))
}
