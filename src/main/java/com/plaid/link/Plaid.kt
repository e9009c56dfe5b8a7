package com.plaid.link

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import com.plaid.LinkAnalytics
import com.plaid.LinkEventRecorder
import com.plaid.Logger
import com.plaid.link.internal.LinkActivity
import com.plaid.link.internal.redirect.LinkRedirectScope
import com.plaid.linkbase.BasePlaid
import com.plaid.linkbase.LinkNavigator
import com.plaid.linkbase.models.configuration.LinkConfiguration
import com.plaid.linkbase.models.internal.PlaidMetadata

/**
 * Entry point of Link. The result comes back to the fragment's onActivityResult with the request
 * code: RESULT_SUCCESS (100) with a LinkConnection under "link_result", RESULT_CANCELLED (101) with
 * a LinkCancellation, or RESULT_EXIT (102) with a PlaidError.
 */
object Plaid {

    internal val component = Component()

    @JvmStatic
    fun openLink(fragment: Fragment, configuration: LinkConfiguration, requestCode: Int) {
        BasePlaid.plaidMetadata = PlaidMetadata(configuration.publicKey)
        BasePlaid.environment = configuration.environment
        val intent = Intent(fragment.requireContext(), LinkActivity::class.java)
            .putExtra(BasePlaid.LINK_CONFIGURATION, configuration)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Process-wide parts of Link; the analytics queue and the crash recorder are made on first use
     * (again for another Application, as in tests).
     */
    internal class Component : LinkRedirectScope.LinkRedirectDependencies {
        override val plaidLinkNavigator = LinkNavigator()
        val navigator
            get() = plaidLinkNavigator

        private var application: Application? = null
        private lateinit var analytics: LinkAnalytics
        private lateinit var recorder: LinkEventRecorder

        fun analytics(application: Application): LinkAnalytics {
            start(application)
            return analytics
        }

        fun recorder(application: Application): LinkEventRecorder {
            start(application)
            return recorder
        }

        private fun start(application: Application) {
            if (application !== this.application) {
                this.application = application
                analytics = LinkAnalytics(application)
                recorder = LinkEventRecorder(application).also { Logger.recorder = it }
            }
        }
    }
}
