/*
 * Wraps the component and interactor made by LinkRedirectBuilder in the router type the RIB base
 * class expects.
 */
package com.plaid.link.internal.redirect

import com.plaid.RibRouterBase
import com.plaid.link.internal.redirect.LinkRedirectBuilder.LinkRedirectBuilderComponent

// Router with no child RIBs.
internal class LinkRedirectRouter(
  component: LinkRedirectBuilderComponent,
  interactor: LinkRedirectInteractor
) : RibRouterBase<LinkRedirectRouter, LinkRedirectBuilderComponent, LinkRedirectInteractor>(
  component, interactor) {
  /**
   * Returns this so the generic base class can work with the concrete router type.
   */
  override fun self(): LinkRedirectRouter {
    return this
  }
}
