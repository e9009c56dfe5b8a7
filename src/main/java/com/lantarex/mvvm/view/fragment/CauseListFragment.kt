/*
 * Shows the current user's own causes in a list, filters them by a search term and lets the user
 * remove one through a popup and a confirmation dialog. Observers are registered in onCreate, and
 * the adapter and views are wired in onViewCreated, which also makes the first list request. Each
 * list result from the view model replaces the adapter contents or shows the empty state. A
 * successful delete sends the "update_project_list" action. The receiver registered for that
 * action reloads the list, so removal and refresh go through the broadcast rather than a direct
 * reload.
 */
package com.lantarex.mvvm.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantarex.adapter.ProjectListAdapter
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentC2fCauseListBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.fragment_c2f_cause_list.*
import kotlinx.android.synthetic.main.remove_cause_popup.view.*

/**
 * Lists the current user's own causes and lets the user search and remove them.
 */

class CauseListFragment : BaseFragment<FragmentC2fCauseListBinding, Cause2FundViewModel>(),
    BaseAdapter.OnItemClickListener<CFProjectModel>,
    ProjectListAdapter.OnRemoveCauseListener,
    View.OnClickListener {



    // Created only in initUI, so it stays null until the view exists; callers use ?. for that
    // reason.
    private var adapter: ProjectListAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    private var isLoadingMore = false

    private var mPopupMenu: PopupWindow? = null

    // Id of the cause whose popup was opened most recently; the confirmation dialog reads it
    // later.
    private var causeID: Long = 0L

    // Search term sent as the filter with every list request. It changes only on the search
    // action, so broadcast-triggered reloads keep the last query.
    private var projectName: String = ""
    var broadcastReceiver: BroadcastReceiver? = null
    // Set to false on every list emission and mirrored into the adapter.
    var isAllCause = true

    override fun getViewModel(): Cause2FundViewModel {
        return ViewModelProvider(this).get(Cause2FundViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, so observer callbacks depend on the null-safe adapter.
        setUpObserver()
        handleReceiver()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_c2f_cause_list
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.setupObservers()

        initUI()
    }

    /**
     * reload the project list when an update broadcast arrives
     */
    private fun handleReceiver() {

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reloads with the stored projectName, so an active search filter survives a
                // refresh.
                getMyProjects(Constant.uid.toString());
            }
        }
        registerBroadcast(broadcastReceiver!!, "update_project_list")

    }

    private fun initUI() {
        edt_search.hint = getString(R.string.msg_hint_search_project)
        edt_search.clearFocus()
        // Only the search IME action is consumed (true); any other action returns false and falls
        // through to default handling.
        edt_search.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {

                projectName = edt_search.text.toString()
                isLoadingMore = false


                getMyProjects(Constant.uid.toString())

                return@setOnEditorActionListener true

            }

            return@setOnEditorActionListener false

        }

        adapter = activity?.let { ProjectListAdapter(it, this, this) }
        layoutManager = LinearLayoutManager(activity)
        rcv_project_list.setLayoutManager(layoutManager)
        rcv_project_list.adapter = adapter

        edt_cf_fix_amount?.setCurrency("USD")

        // Requested after the adapter is attached, so the first emission has a list to fill.
        getMyProjects(Constant.uid.toString())
    }

    fun getMyProjects(userId: String) {

        mViewModel?.getMyCauseList(userId, projectName)
    }


    /**
     * observe data
     */
    private fun setUpObserver() {
        // A null result clears the adapter but leaves the list and empty-text visibility as they
        // were; a non-null list goes to handleMyCauseList.
        mViewModel?.myListCauseModel?.observe(this, Observer { causeList ->

            isAllCause = false
            if (causeList != null) {
                adapter?.isAllCause = false
                handleMyCauseList(causeList)
            } else adapter?.clearData()

        })

        // A successful delete sends the same action the receiver listens for, which reloads the
        // list; the popup is dismissed whether or not the delete succeeded.
        mViewModel?.deleteCauseModel?.observe(this, Observer { result ->

            if (result) sendBroadcast("update_project_list")
            mPopupMenu?.dismiss()

        })
    }

    private fun handleMyCauseList(causeList: ArrayList<CFProjectModel>) {
        // Clearing first makes each result replace the list instead of appending to it.
        adapter?.clearData()

        if (causeList?.size!! > 0) {
            rcv_project_list.visibility = View.VISIBLE
            tv_cf_no_item.visibility = View.GONE
            adapter?.addList(causeList)
        } else if (causeList?.size == 0) {
            handleNoItem()
        }
    }

    /**
     * handle ui no item
     */
    private fun handleNoItem() {
        rcv_project_list.visibility = View.GONE
        tv_cf_no_item.visibility = View.VISIBLE
        adapter?.clearData()
    }


    override fun onItemClick(item: CFProjectModel) {
        OpenActivityUtils.openProjectDetail(context, item.projectId)
    }

    override fun onRemoveCause(view: View, causeId: Long) {

        // Stored because the confirmation runs later through onClick, which receives only the
        // clicked view.
        this.causeID = causeId

        val inflater =
            activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupMenu = inflater.inflate(R.layout.remove_cause_popup, null)
        // A new popup is built on each call and replaces the previous reference. Outside-touchable
        // plus focusable lets a tap outside close it.
        mPopupMenu = PopupWindow(
            popupMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        mPopupMenu?.setOutsideTouchable(true)
        mPopupMenu?.setFocusable(true)
        mPopupMenu?.setElevation(10f);

        popupMenu.tv_remove_cause.setOnClickListener(this)

        Utils.overrideFont(popupMenu, "fonts/Poppins-Regular.ttf")

        mPopupMenu?.showAsDropDown(view)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_remove_cause -> {

                // On "yes", the stored causeID is deleted and the popup stays open until
                // deleteCauseModel emits. On "no", the popup is dismissed.
                Utils.showAlertDialog(activity,
                    "",
                    getString(R.string.msg_confirm_remove_cause),
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which ->

                        deleteCause(causeID.toString())

                    },
                    getString(R.string.no),
                    DialogInterface.OnClickListener { dialog, which ->
                        mPopupMenu?.dismiss()
                        return@OnClickListener
                    }
                )
            }
        }
    }

    private fun deleteCause(causeId: String) {
        mViewModel?.deleteCause(causeId)
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in onCreate.
        if (broadcastReceiver != null) {
            unregisterBroadcast(broadcastReceiver!!)
        }
        super.onDestroy()
        // Destroying this fragment also finishes the host activity.
        activity?.finish()

    }

}
