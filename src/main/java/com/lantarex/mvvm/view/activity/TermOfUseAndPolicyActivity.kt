/*
 * Shows one of three legal texts in a WebView, chosen by an int passed under
 * KEY_TYPE_TERM_OR_POLICY: terms of use, privacy policy or the entertainment rule of use. The
 * terms and privacy HTML come from string resources and load right away in initViews. The
 * rule-of-use HTML is fetched through EntertainmentDetailViewModel and loaded when its
 * roleOfUseEntertainmentContent observer receives a non-empty string. onCreate runs getData,
 * initViews and initEvents in that order, and contentWebView holds the HTML that the load methods
 * render.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityTermOfUseAndPolicyBinding
import com.lantarex.utility.Utils

class TermOfUseAndPolicyActivity :
    BaseActivity<ActivityTermOfUseAndPolicyBinding, EntertainmentDetailViewModel>() {


    /**
     * Stays at terms of use when the intent has no type extra.
     */
    private var typeTermOrPolicy = TYPE_SCREEN_TERM_OF_USE
    /**
     * Empty until initViews picks a resource string or the observer supplies fetched content.
     */
    private var contentWebView = ""

    companion object {
        const val KEY_TYPE_TERM_OR_POLICY = "KEY_TYPE_TERM_OR_POLICY"
        const val TYPE_SCREEN_TERM_OF_USE = 1
        const val TYPE_SCREEN_PRIVACY_PROLICY = 2
        const val TYPE_SCREEN_ROLE_OF_USE_ENTERTAINTMENT = 3
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_term_of_use_and_policy
    }

    /**
     * ViewModelProvider with this owner returns the same instance on each call, so the fetch
     * started in getData and the observer added in initEvents act on one ViewModel.
     */
    override fun getViewModel(): EntertainmentDetailViewModel {
        return ViewModelProvider(this@TermOfUseAndPolicyActivity)
            .get(EntertainmentDetailViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
        initViews()
        initEvents()
    }

    /**
     * Runs before initViews because both the branch in initViews and the decision to load right
     * away depend on typeTermOrPolicy.
     */
    private fun getData() {
        if (intent.hasExtra(KEY_TYPE_TERM_OR_POLICY)) {
            typeTermOrPolicy = intent.getIntExtra(
                KEY_TYPE_TERM_OR_POLICY,
                TYPE_SCREEN_TERM_OF_USE
            )
        }
        // Only the rule-of-use screen fetches its content. The other types use string resources.
        if (typeTermOrPolicy == TYPE_SCREEN_ROLE_OF_USE_ENTERTAINTMENT) {
            getViewModel().getRoleOfUseEntertainmentContent_2()
        }

    }


    private fun initViews() {
        val settings = findViewById<WebView>(R.id.web_view_content).settings
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.builtInZoomControls = true
        findViewById<WebView>(R.id.web_view_content).scrollBarStyle =
            View.SCROLLBARS_INSIDE_OVERLAY

        findViewById<WebView>(R.id.web_view_content).webViewClient =
            object : WebViewClient() {
                // Returning true for every URL stops the WebView from navigating by itself. http
                // and https links open in an external ACTION_VIEW activity, and any other scheme
                // is dropped.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (url != null) {

                        if (url.startsWith("http://") ||
                            url.startsWith("https://")
                        ) {
                            val context = view.context
                            context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        }
                    }
                    return true
                }

            }

        // Any type other than 1 or 3 falls into the else branch and shows the privacy policy. For
        // example, type 2 and an unknown type 7 both end there.
        when (typeTermOrPolicy) {
            TYPE_SCREEN_TERM_OF_USE -> {
                contentWebView = getString(R.string.lantarex_hyt_term_of_use)
                findViewById<TextView>(R.id.tv_main_title).text =
                    getString(R.string.left_menu_term_of_use)
                findViewById<TextView>(R.id.tv_term_of_use_and_privacy_policy).text =
                    getString(R.string.txt_term_of_use)
            }

            // Leaves contentWebView empty and does not set the subtitle text. The body arrives
            // later through the observer.
            TYPE_SCREEN_ROLE_OF_USE_ENTERTAINTMENT -> {
                findViewById<TextView>(R.id.tv_main_title).text =
                    getString(R.string.txt_offer_rule_of_use)
            }

            else -> {
                contentWebView = getString(R.string.lantarex_hyt_privacy_policy)
                findViewById<TextView>(R.id.tv_main_title).text =
                    getString(R.string.left_menu_privacy_policy)
                findViewById<TextView>(R.id.tv_term_of_use_and_privacy_policy).text =
                    getString(R.string.txt_privacy_policy)
            }
        }
        // getDimension returns pixels as a float, and toInt drops the fraction, so 13.5 becomes
        // 13.
        settings.defaultFontSize = resources.getDimension(R.dimen.text_12_24).toInt()
        Utils.overrideFont(
            findViewById<TextView>(R.id.tv_main_title),
            "fonts/Poppins-Bold.ttf"
        )
        // The rule-of-use screen is skipped here because its content is still empty.
        // loadWebviewWithData renders it once the fetch delivers it.
        if (typeTermOrPolicy != TYPE_SCREEN_ROLE_OF_USE_ENTERTAINTMENT) {
            loadWebviewWithBaseUrl()
        }
    }

    private fun initEvents() {
        findViewById<ImageView>(R.id.main_back_arrow).setOnClickListener {
            finish()
        }

        getViewModel().roleOfUseEntertainmentContent
            .observe(this@TermOfUseAndPolicyActivity, { s ->
                if (s != null && s.isNotEmpty()) {
                    this.contentWebView = s
                    loadWebviewWithData()
                }
            })

    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    /**
     * Renders contentWebView as UTF-8 HTML with no base URL, so relative links and resources in it
     * have nothing to resolve against.
     */
    private fun loadWebviewWithBaseUrl() {
        findViewById<WebView>(R.id.web_view_content).loadDataWithBaseURL(
            null,
            contentWebView,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Called by the observer with fetched rule-of-use content, and renders it the same way as
     * loadWebviewWithBaseUrl.
     */
    private fun loadWebviewWithData() {
        findViewById<WebView>(R.id.web_view_content).loadDataWithBaseURL(
            null,
            contentWebView,
            "text/html",
            "utf-8",
            null
        )
    }
}
