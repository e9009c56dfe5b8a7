/*
 * Creates the activity-level Dagger component for the redirect screen. buildComponent takes
 * Plaid.component as the source of the navigator and wraps the activity in LinkRedirectModule. The
 * resulting LinkRedirectComponent also implements LinkRedirectBuilder.Dependencies, which is how
 * LinkRedirectActivity.createRouter passes it straight to the builder.
 */
package com.plaid.link.internal.redirect

import com.plaid.RibActivity
import com.plaid.RibBuilder
import com.plaid.RibComponent
import com.plaid.link.Plaid
import com.plaid.linkbase.LinkNavigator
import dagger.Component
import dagger.Module
import dagger.Provides

internal class LinkRedirectScope : RibBuilder<LinkRedirectScope, LinkRedirectScope.LinkRedirectComponent>() {

  override fun buildComponent(ribActivity: RibActivity<*, *>): LinkRedirectComponent {
    return RedirectComponentImpl.builder()
      .linkRedirectDependencies(Plaid.component)
      .linkRedirectModule(LinkRedirectModule(ribActivity)).build()
  }

  @Component(dependencies = [LinkRedirectDependencies::class], modules = [LinkRedirectModule::class])
  abstract class LinkRedirectComponent : RibComponent<LinkRedirectComponent, LinkRedirectScope>,
    LinkRedirectBuilder.Dependencies

  // Objects provided from the parent component.
  interface LinkRedirectDependencies {
    val plaidLinkNavigator: LinkNavigator
  }

  // Provides the activity and the redirect data it carries.
  @Module
  inner class LinkRedirectModule(private val ribActivity: RibActivity<*, *>) {
    @Provides
    fun getRibActivity(): RibActivity<*, *> {
      return ribActivity
    }

    @Provides
    fun provideRedirectDataProvider(ribActivity: RibActivity<*, *>): RedirectDataProvider {
      // Throws a ClassCastException unless the activity given to buildComponent is a
      // LinkRedirectActivity.
      return ribActivity as LinkRedirectActivity
    }
  }
}
