/*
 * Routes redirect intents to the web flow. evaluate maps each intent from the activity's relay to
 * whether it is a redirect, and createRouter builds a WebFlowRouter on the root component.
 */
package com.plaid.link.internal.root

import android.content.Intent
import com.plaid.RedirectIntents
import com.plaid.RibRouter
import com.plaid.WebFlowRouter
import com.plaid.link.internal.root.LinkRootBranches.FlowBranch
import com.plaid.link.internal.root.LinkRootBuilder.LinkRootBuilderComponent
import io.reactivex.Observable

internal class RedirectFlowBranch(private val component: LinkRootBuilderComponent) : FlowBranch {

  override fun evaluate(dependency: Map<String, Any>): Observable<Boolean> {
    return component.ribActivity.intentRelay
      .intents().map { intent -> isRedirectIntent(intent) }
  }

  override fun createRouter(dependency: Map<String, Any>): RibRouter<*, *> {
    return WebFlowRouter(component)
  }

  override fun isEnabled(): Boolean {
    return component.linkPreferences.getBoolean("link_android_use_web_flow")

  }

  /**
   * Uses the same RedirectIntents check that InitialFlowBranch negates, so for any intent exactly
   * one of the two branches evaluates true.
   */
  private fun isRedirectIntent(intent: Intent): Boolean {
    return RedirectIntents.isRedirectIntent(intent)
  }
}
