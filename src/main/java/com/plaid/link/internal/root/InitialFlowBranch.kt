/*
 * Offers the native flow when the activity's incoming intent is not a redirect. evaluate maps each
 * intent from the activity's relay to true for non-redirect intents, and createRouter builds a
 * NativeFlowRouter on the root component.
 */
package com.plaid.link.internal.root

import android.content.Intent
import com.plaid.NativeFlowRouter
import com.plaid.RedirectIntents
import com.plaid.RibRouter
import com.plaid.link.internal.root.LinkRootBranches.FlowBranch
import com.plaid.link.internal.root.LinkRootBuilder.LinkRootBuilderComponent
import io.reactivex.Observable

internal class InitialFlowBranch(private val component: LinkRootBuilderComponent) : FlowBranch {

  override fun evaluate(dependency: Map<String, Any>): Observable<Boolean> {
    return component.ribActivity.intentRelay
      .intents().map { intent -> isNotRedirectIntent(intent) }
  }

  override fun createRouter(dependency: Map<String, Any>): RibRouter<*, *> {
    return NativeFlowRouter(component)
  }

  override fun isEnabled(): Boolean {
    // Reads the same link_android_use_web_flow preference that RedirectFlowBranch reads, so both
    // branches are enabled or disabled together.
    return component.linkPreferences.getBoolean("link_android_use_web_flow")
  }

  private fun isNotRedirectIntent(intent: Intent): Boolean {
    return !RedirectIntents.isRedirectIntent(intent)
  }
}
