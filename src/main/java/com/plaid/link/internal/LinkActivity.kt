/*
 * Specializes RibActivity for Link. On create, the activity builds a Scope whose component gathers
 * every dependency of the Link root router. It then builds that router from the component inside
 * the activity's root frame.
 */
package com.plaid.link.internal

import android.content.Context
import android.view.ViewGroup
import com.plaid.LinkConnectivity
import com.plaid.LinkNetworkService
import com.plaid.LinkPreferences
import com.plaid.LinkRemoteConfig
import com.plaid.LinkSharedPreferencesFactory
import com.plaid.LinkStateStore
import com.plaid.RibActivity
import com.plaid.RibBuilder
import com.plaid.RibComponent
import com.plaid.RuxCorrelationIdProvider
import com.plaid.link.Plaid
import com.plaid.link.internal.root.LinkRootBuilder
import com.plaid.link.internal.root.LinkRootRouter
import com.plaid.linkbase.BasePlaid
import com.plaid.linkbase.models.configuration.LinkConfiguration
import com.plaid.linkbase.models.configuration.PlaidOptions

/**
 * Hosts Link. Started with a LinkConfiguration under "link_configuration"; reopened with the result
 * of a redirect or with a network error.
 */
internal class LinkActivity : RibActivity<LinkActivity.Scope, LinkRootRouter>() {

    override fun getTagName() = "LinkActivity"

    override fun createScope() = Scope()

    override fun createRouter(parentViewGroup: ViewGroup) =
        LinkRootBuilder(scope!!.component()!!).createRouter(parentViewGroup)

    class Scope : RibBuilder<Scope, Scope.Component>() {
        override fun buildComponent(ribActivity: RibActivity<*, *>) = Component(ribActivity)

        class Component(override val ribActivity: RibActivity<*, *>) :
            RibComponent<Component, Scope>, LinkRootBuilder.LinkRootBuilderDependencies {
            // Absent when only an error reopens Link after it has finished; Link then just ends.
            private val configuration: LinkConfiguration? =
                ribActivity.intent.getParcelableExtra(BasePlaid.LINK_CONFIGURATION)
            override val linkStateStore = LinkStateStore(configuration)
            // A missing configuration falls back to default options.
            override val plaidOptions = configuration?.options ?: PlaidOptions()
            // Reads one private SharedPreferences file, opened by a fixed name, so every activity
            // of the app sees the same entries.
            override val linkPreferences = LinkPreferences(
                ribActivity.getSharedPreferences(LinkSharedPreferencesFactory.NAME, Context.MODE_PRIVATE),
            )
            override val linkRemoteConfig = LinkRemoteConfig()
            override val ruxCorrelationIdProvider = RuxCorrelationIdProvider()
            // Both come from the process-wide Plaid component, so every LinkActivity under the
            // same Application shares one analytics queue and one recorder; a different
            // Application replaces them.
            override val linkAnalytics = Plaid.component.analytics(ribActivity.application)
            // Built after linkAnalytics, which it takes as input; property initializers run in
            // declaration order.
            override val linkNetworkService = LinkNetworkService(linkAnalytics)
            override val linkEventRecorder = Plaid.component.recorder(ribActivity.application)
            override val linkConnectivity = LinkConnectivity(ribActivity.application)
        }
    }
}
