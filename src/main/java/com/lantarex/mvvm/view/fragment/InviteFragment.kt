/*
 * Shows the invite screen with two tabs, one for inviting users and one for businesses, each
 * filled from its own bonus LiveData in the view model. After the toolbar and tab clicks are
 * wired, initData is called and both LiveData are observed; each non-null value is rendered into
 * its tab's content layout by setupUIForPerTab. Tab clicks recolor the icons and swap which
 * content layout is visible. The invite button opens a dialog with the checked tab's bonus and
 * does nothing if that bonus has not loaded.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.InvitationBonusModel
import com.lantarex.mvvm.repository.model.SpannableBuilderItem
import com.lantarex.mvvm.repository.model.getConditions
import com.lantarex.mvvm.repository.model.getTitleInvite
import com.lantarex.mvvm.repository.model.visibleConditions
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout
import com.lantarex.mvvm.view.dialog.SelectInviteFriendDialog
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.setSrcColor
import com.lantarex.mvvm.view.utils.visible
import com.lantarex.mvvm.viewmodel.InviteViewModel
import com.lantarex.tt.MainNewActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentInviteLeftMenuBinding
import com.lantarex.utility.SimpleSpanBuilder
import com.lantarex.utility.Utils

class InviteFragment : BaseFragment<FragmentInviteLeftMenuBinding, InviteViewModel>() {

    override fun getViewModel() = ViewModelProvider(this).get(InviteViewModel::class.java)

    override fun getBindingVariable(): Int = 4
    override fun getLayoutId(): Int = R.layout.fragment_invite_left_menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initUI()

        // Observers are attached after initData. LiveData hands its latest value to a new
        // observer, so a value set during initData is still rendered.
        mViewModel?.initData()
        initObservers()
    }

    private fun initObservers() {
        mViewModel?.usersBonus?.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                val parentViewTab = requireView().findViewById<View>(R.id.layout_content_invite_users)
                // Only the users content is made visible when its data arrives; the businesses
                // content stays under switchTab's control.
                parentViewTab.visible(true)
                setupUIForPerTab(parentViewTab, it)
            }
        })

        mViewModel?.businessesBonus?.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                val parentViewTab = requireView().findViewById<View>(R.id.layout_content_invite_businesses)
                setupUIForPerTab(parentViewTab, it)
            }
        })
    }

    private fun initToolbar() {
        (activity as? MainNewActivity)?.apply {
            setTitleMain(requireContext().resources.getString(R.string.invite))
            showIcon(-1)
        }
    }

    private fun initUI() {
        // The users tab starts checked with its icon highlighted. No switchTab call is made here,
        // so the content layouts keep their initial visibility until data arrives or a tab is
        // clicked.
        requireView().findViewById<NavigationStateLinearLayout>(R.id.tab_invite_users).setChecked(true)
        activeInviteUsersTab(true)

        requireView().findViewById<NavigationStateLinearLayout>(R.id.tab_invite_users).setOnClickListener {
            activeInviteUsersTab(true)
            switchTab(true)
        }

        requireView().findViewById<NavigationStateLinearLayout>(R.id.tab_invite_businesses).setOnClickListener {
            activeInviteUsersTab(false)
            switchTab(false)
        }

        requireView().findViewById<Button>(R.id.btn_invite).setOnClickListener { openInviteDialog() }
    }

    /**
     * Passing true colors the users icon color_main and the businesses icon black; false swaps the
     * two.
     */
    private fun activeInviteUsersTab(active: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_invite_businesses).setSrcColor(if (active) R.color.black else R.color.color_main)
        requireView().findViewById<ImageView>(R.id.iv_invite_users).setSrcColor(if (active) R.color.color_main else R.color.black)
    }

    private fun switchTab(activeInviteUsers: Boolean) {
        requireView().findViewById<View>(R.id.layout_content_invite_businesses).visible(!activeInviteUsers)
        requireView().findViewById<View>(R.id.layout_content_invite_users).visible(activeInviteUsers)
    }


    private fun setupUIForPerTab(parenView: View, bonusModel: InvitationBonusModel) {
        parenView.findViewById<TextView>(com.lantarex.greencom.R.id.tv_title).setText(bonusModel.getTitleInvite().build())

        // Only type "INVITE_BUSINESS" gets the businesses label; any other type, including null,
        // gets the friend label.
        val strBonus1 = if (bonusModel.type == "INVITE_BUSINESS") {
            requireContext().getString(R.string.for_new_businesses)
        } else {
            requireContext().getString(R.string.for_your_friend)
        }

        // A row is hidden only when its amount is exactly 0.0. A null amount is not equal to 0.0,
        // so that row stays visible and its text is built from the 0.0 fallback.
        parenView.findViewById<View>(R.id.tv_bonus_1).visible(bonusModel.inviteeAmount != 0.0)
        parenView.findViewById<View>(com.lantarex.greencom.R.id.iv_dot_1).visible(bonusModel.inviteeAmount != 0.0)
        parenView.findViewById<TextView>(R.id.tv_bonus_1).setText(buildBonusText(bonusModel.inviteeAmount ?: 0.0, strBonus1).build())

        parenView.findViewById<View>(R.id.tv_bonus_2).visible(bonusModel.inviterAmount != 0.0)
        parenView.findViewById<View>(com.lantarex.greencom.R.id.iv_dot_2).visible(bonusModel.inviterAmount != 0.0)
        parenView.findViewById<TextView>(R.id.tv_bonus_2).setText(buildBonusText(bonusModel.inviterAmount ?: 0.0, requireContext().getString(R.string.for_yourselves)).build())

        parenView.findViewById<View>(R.id.ll_line_1_info).visible(bonusModel.inviteeAmount != 0.0)
        parenView.findViewById<View>(R.id.ll_line_2_info).visible(bonusModel.inviterAmount != 0.0)

        parenView.findViewById<View>(R.id.tv_conditions).visible(bonusModel.visibleConditions())
        parenView.findViewById<TextView>(R.id.tv_conditions).setText(bonusModel.getConditions().build())
    }

    /**
     * Builds the text as formatted amount, a space, the points label, a space, then the second
     * part. The amount and the points label use the bold font and the second part uses the regular
     * one.
     */
    private fun buildBonusText(amount: Double, secondPart: String): SimpleSpanBuilder = CommonUtils.buildSpannableBuilder(requireContext(),
            SpannableBuilderItem(Utils.exchangeCurrency(amount), "fonts/Poppins-Bold.ttf"),
            SpannableBuilderItem(" "),
            SpannableBuilderItem(requireContext().getString(R.string.in_points), "fonts/Poppins-Bold.ttf"),
            SpannableBuilderItem(" "),
            SpannableBuilderItem(secondPart, "fonts/Poppins-Regular.ttf")
    )

    private fun openInviteDialog() {
        // When the selected tab's bonus is null, no dialog is shown.
        getCurrentBonus()?.let {
            val inviteFriendDialog = SelectInviteFriendDialog(requireActivity(), it)
            inviteFriendDialog.show(requireActivity().supportFragmentManager, inviteFriendDialog.javaClass.simpleName)
        }
    }

    private fun getCurrentBonus(): InvitationBonusModel? {
        // Falls back to the users bonus whenever the businesses tab is not checked.
        return if (requireView().findViewById<NavigationStateLinearLayout>(R.id.tab_invite_businesses).isChecked()) mViewModel?.businessesBonus?.value else mViewModel?.usersBonus?.value
    }
}
