/*
 * Assembles the redirect RIB. build creates an interactor and passes it, with the parent's
 * Dependencies, into a Dagger component. It then wraps the component and interactor in a
 * LinkRedirectRouter. The parent must supply the activity, the redirect data provider and the
 * navigator named in Dependencies.
 */
package com.plaid.link.internal.redirect

import com.plaid.RibActivity
import com.plaid.RibComponentBase
import com.plaid.RibRouter
import com.plaid.linkbase.LinkNavigator
import dagger.Component
import dagger.Module

internal class LinkRedirectBuilder(dependency: LinkRedirectBuilder.Dependencies) :
  RibRouter<LinkRedirectRouter, LinkRedirectBuilder.Dependencies>(dependency) {

  // Objects provided from the parent component.
  interface Dependencies {
    fun getRibActivity(): RibActivity<*, *>
    fun getRedirectDataProvider(): RedirectDataProvider
    fun getPlaidLinkNavigator(): LinkNavigator
  }

  override fun build(): LinkRedirectRouter {
    val interactor = LinkRedirectInteractor()
    // Both the module and the dependencies are set before build, because the component declares
    // each of them.
    val component = RedirectInjectorImpl.builder()
      .linkRedirectBuilderModule(LinkRedirectBuilderModule(interactor))
      .linkRedirectBuilderDependencies(dependency)
      .build()
    return LinkRedirectRouter(component, interactor)
  }

  @Module
  internal class LinkRedirectBuilderModule(interactor: LinkRedirectInteractor)

  @Component(
    dependencies = [Dependencies::class],
    modules = [LinkRedirectBuilderModule::class]
  )
  abstract class LinkRedirectBuilderComponent : RibComponentBase<LinkRedirectRouter, LinkRedirectBuilderComponent, LinkRedirectInteractor>
}
