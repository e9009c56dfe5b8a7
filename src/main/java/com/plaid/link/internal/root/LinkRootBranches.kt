/*
 * Gives the root interactor three candidate flow branches, listed as redirect, native, then the
 * web flow plugin. Each branch is a FlowBranch that takes a String-to-Any dependency map and
 * yields a router.
 */
package com.plaid.link.internal.root

import com.plaid.RibBranchContract
import com.plaid.RibBranchInteractor
import com.plaid.RibRouter
import com.plaid.link.internal.root.LinkRootBuilder.LinkRootBuilderComponent

/**
 * Holds the flow branches that can handle the given Link input.
 */
class LinkRootBranches internal constructor(component: LinkRootBuilderComponent) :
  RibBranchInteractor<Map<String, Any>, RibRouter<*, *>, LinkRootBranches.FlowBranch>(listOf(
    RedirectFlowBranch(component),
    InitialFlowBranch(component),
    WebFlowPluginFactory(component)
  )) {

  interface FlowBranch : RibBranchContract<Map<String, Any>, RibRouter<*, *>>
}
