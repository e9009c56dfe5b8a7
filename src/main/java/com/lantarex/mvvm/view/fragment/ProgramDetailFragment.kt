/*
 * Shows one program's details inside ProgramActivity. Once the view exists, it wires the click
 * listeners, sets the title and fonts, and asks the activity-scoped Cause2FundViewModel for the
 * program whose id the activity holds. Each non-null value from programDetail is stored in
 * programModel and drives the description collapse and the social links. Clicks then read that
 * stored model, or the view model's current value, to open Facebook, Twitter, browser pages, the
 * request screen or the project list. Until the first value arrives, the Facebook, Twitter,
 * protocol and logo clicks do nothing.
 */
package com.lantarex.mvvm.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.ProgramModel
import com.lantarex.mvvm.repository.model.ViewProjectModel
import com.lantarex.mvvm.view.activity.ProgramActivity
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ProgramDetailFragmentBinding
import com.lantarex.utility.Utils

class ProgramDetailFragment : BaseFragment<ProgramDetailFragmentBinding, Cause2FundViewModel>(),
    View.OnClickListener {

    private var programModel: ProgramModel? = null
    /**
     * Holds the description's wrapped line count, measured after layout. It starts at 0, so a
     * "view more" tap before the measurement runs takes the else branch and hides the toggle.
     */
    private var descriptionCountLine: Int? = 0
    /**
     * This is true while the description is collapsed, so the next "view more" tap expands it.
     */
    private var isViewMore = true

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.program_detail_fragment
    }

    override fun getViewModel(): Cause2FundViewModel {
        // The view model is scoped to the host activity, so this fragment shares its instance and
        // programDetail with that activity. The activity!! call throws if the fragment is
        // detached.
        return ViewModelProvider(activity!!).get(Cause2FundViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setUpObserver()
    }

    /**
     * Calls requireView, so it must run after the view is created, as onViewCreated does. Casting
     * the activity throws ClassCastException if the host is not a ProgramActivity.
     */
    fun initUI() {
        requireView().findViewById<TextView>(R.id.tv_tell_more).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_view_project).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_view_protocol).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_program_logo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_view_more).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_fb).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_twitter).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_program_email).setOnClickListener(this)

        (activity as ProgramActivity).setTitle(getString(R.string.msg_program_detail))

        Utils.overrideFont(
            requireView().findViewById<View>(R.id.ctl_program_detail_root), "fonts/Poppins-Regular.ttf"
        )
        Utils.overrideFont(
            requireView().findViewById<View>(R.id.tv_program_title), "fonts/Poppins-SemiBold.ttf"
        )
        Utils.overrideFont(
            requireView().findViewById<View>(R.id.tv_view_more), "fonts/Poppins-SemiBold.ttf"
        )
        Utils.overrideFont(
            requireView().findViewById<View>(R.id.tv_contact_info), "fonts/Poppins-SemiBold.ttf"
        )
        Utils.overrideFont(
            requireView().findViewById<View>(R.id.tv_news), "fonts/Poppins-SemiBold.ttf"
        )

        // The request is sent last. Its result arrives through programDetail, which setUpObserver
        // observes.
        getProgramDetail()
    }

    private fun getProgramDetail() {
        mViewModel?.getProgramDetail(
            (activity as ProgramActivity).programId.toString(),
            "true"
        )
    }

    private fun setUpObserver() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which keeps
        // requireView in handleData valid. A null emission is ignored and the previous
        // programModel is kept.
        mViewModel?.programDetail?.observe(
            viewLifecycleOwner
        ) { program ->
            program?.let {
                programModel = program
                handleData(it)
            }
        }
    }

    /**
     * The underline flag is ORed in so existing paint flags are kept. Repeated calls change
     * nothing further.
     */
    private fun handleData(programModel: ProgramModel) {
        requireView().findViewById<TextView>(R.id.tv_view_more).paintFlags =
            requireView().findViewById<TextView>(R.id.tv_view_more).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.tv_program_email).paintFlags =
            requireView().findViewById<TextView>(R.id.tv_program_email).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // After layout, collapse long descriptions to two lines and offer the "view more" toggle
        requireView().findViewById<TextView>(R.id.tv_program_description).post {
            // This runs inside post so lineCount reflects the laid-out, wrapped text. For example,
            // a description that wraps to 5 lines is clamped to 2 and shows "view more", while a
            // 2-line one hides the toggle.
            descriptionCountLine =
                requireView().findViewById<TextView>(R.id.tv_program_description).lineCount
            if (descriptionCountLine!! > 2) {
                requireView().findViewById<TextView>(R.id.tv_program_description).maxLines =
                    2
                requireView().findViewById<TextView>(R.id.tv_view_more).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_view_more).visibility = View.GONE
            }
        }

        // Social links are refreshed right away, while the description check waits for layout.
        visibleNews(programModel)
    }

    /**
     * All four views are hidden first so a later model without URLs clears earlier state. The
     * header and divider appear if either URL is non-empty, and each icon only for its own URL.
     * For example, with Facebook set and Twitter empty, the header, divider and Facebook icon show
     * and Twitter stays hidden.
     */
    private fun visibleNews(programModel: ProgramModel) {
        requireView().findViewById<ImageView>(R.id.iv_fb).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_twitter).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_news).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_line_news).visibility = View.GONE

        if (!TextUtils.isEmpty(programModel.facebookURL) || !TextUtils.isEmpty(programModel.twitterURL)) {
            requireView().findViewById<TextView>(R.id.tv_news).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_line_news).visibility = View.VISIBLE

            if (!TextUtils.isEmpty(programModel.facebookURL)) {
                requireView().findViewById<ImageView>(R.id.iv_fb).visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(programModel.twitterURL)) {
                requireView().findViewById<ImageView>(R.id.iv_twitter).visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.tv_view_more -> {
                // Only a description longer than 2 lines toggles. Each tap switches between
                // unlimited lines and 2 lines, swapping the label and flipping isViewMore.
                if (descriptionCountLine!! > 2) {
                    if (isViewMore) {
                        requireView().findViewById<TextView>(R.id.tv_program_description).maxLines =
                            Integer.MAX_VALUE
                        requireView().findViewById<TextView>(R.id.tv_view_more)
                            .text = getString(R.string.msg_view_less)
                        isViewMore = false
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_program_description).maxLines =
                            2
                        requireView().findViewById<TextView>(R.id.tv_view_more)
                            .text = getString(R.string.msg_view_more)
                        isViewMore = true
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_view_more).visibility = View.GONE
                }
            }

            com.lantarex.greencom.R.id.iv_fb -> {
                // The intent stays null if the fragment is detached, programModel is not yet
                // loaded, the URL is null, or the helper returns null. Nothing is started in any
                // of those cases.
                var intent = activity?.let {
                    programModel?.facebookURL?.let { url ->
                        Utils.getFacebookIntent(
                            it.packageManager,
                            url
                        )
                    }
                }

                if (intent != null) {
                    activity?.startActivity(intent)
                }
            }

            com.lantarex.greencom.R.id.iv_twitter -> {
                // Follows the same null rules as the Facebook branch, using twitterURL.
                var intent = activity?.let {
                    programModel?.twitterURL?.let { url ->
                        Utils.getTwitterIntent(
                            it.packageManager,
                            url
                        )
                    }
                }

                if (intent != null) {
                    activity?.startActivity(intent)
                }
            }

            com.lantarex.greencom.R.id.tv_tell_more -> {
                // The activity!! call throws if the fragment is detached. The id comes from the
                // activity, not from programModel.
                CommonUtils.gotoRequestProgram(
                    activity!!,
                    (activity as ProgramActivity).programId
                )
            }

            com.lantarex.greencom.R.id.tv_view_protocol -> {
                // Opens the page only when programModel, its protocol and the protocol's url are
                // all non-null.
                programModel?.protocol?.url?.let { url ->
                    CommonUtils.startBrowser(
                        activity!!,
                        url
                    )
                }
            }

            com.lantarex.greencom.R.id.iv_program_logo -> {
                // The logo opens the program's web URL. A null model or URL makes the tap do
                // nothing.
                programModel?.urlWeb?.let { url ->
                    CommonUtils.startBrowser(
                        activity!!,
                        url
                    )
                }
            }

            com.lantarex.greencom.R.id.tv_view_project -> {
                // Reads the view model's current value rather than programModel, so it works even
                // before the observer has stored anything. A null value makes the tap do nothing.
                mViewModel?.programDetail?.value?.let {
                    val model = ViewProjectModel(
                        getString(R.string.msg_view_projects),
                        it.name,
                        it.idUsersMerchant
                    )

                    // context is passed as it is and is null if the fragment is detached.
                    OpenActivityUtils.openProjectList(
                        context,
                        model
                    )
                }
            }
        }
    }
}
