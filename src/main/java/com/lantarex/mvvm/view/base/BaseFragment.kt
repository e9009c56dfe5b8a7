/*
 * Base fragment for data-binding MVVM screens. It inflates the subclass layout, binds the view
 * model under the subclass's variable id, and turns the view model's loading and message LiveData
 * into a progress dialog and an error alert. The lifecycle order matters: onAttach stores the
 * BaseActivity host, onCreate fetches the view model, onCreateView inflates the binding, and
 * onViewCreated binds and then observes. Most helpers delegate to the host activity when mActivity
 * is set and fall back to local dialogs, keyboard calls or LocalBroadcastManager when it is null.
 * The progress dialog and keyboard-listener fields are shared state that the show/hide and
 * set/remove pairs keep in step.
 */
package com.lantarex.mvvm.view.base

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lantarex.events.BaseEvent
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.BaseViewModel
import com.lantarex.tt.R
import com.lantarex.utility.ToastUtils
import com.lantarex.utility.Utils

/**
 * T is the generated binding class for getLayoutId(), and V is the view model bound into it
 * through getBindingVariable().
 */
abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment() {

    private var mViewDataBinding: T? = null
    /**
     * Set only when the host context is a BaseActivity, and cleared in onDetach; helpers branch on
     * null to choose between delegating and a local fallback.
     */
    var mActivity: BaseActivity<*, *>? = null
        private set
    var mViewModel: V? = null
        private set
    /**
     * Shared by showProgressDialog/hideProgressDialog and showProgressLoading/hideProgressLoading,
     * so both pairs reuse a single cached dialog.
     */
    private var mProgressDialog: Dialog? = null
    /**
     * Runtime simple name of the concrete subclass, not of BaseFragment, which checkFilterName
     * compares against.
     */
    protected val TAG = this.javaClass.simpleName

    /**
     * Override for set binding variable
     */
    abstract fun getBindingVariable(): Int

    /**
     * @return layout resource id
     */
    abstract fun getLayoutId(): Int

    /**
     * Override for set view model
     */
    abstract fun getViewModel(): V
    /**
     * Calls getViewModel() on every read instead of returning the cached mViewModel; the JvmName
     * keeps its JVM getter from clashing with the abstract getViewModel() signature.
     */
    val viewModel: V @JvmName("viewModelProperty") get() = getViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            val activity = context as BaseActivity<*, *>?
            this.mActivity = activity
            mActivity?.onFragmentAttached()
        }
    }

    override fun onDetach() {
        mActivity = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched here so that it already exists when onViewCreated hands it to the binding.
        mViewModel = getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mViewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is bound, the fragment becomes lifecycle owner so LiveData expressions in
        // the layout update, and pending bindings run at once, all before setupObservers starts
        // observing.
        mViewDataBinding?.setVariable(getBindingVariable(), mViewModel)
        mViewDataBinding?.lifecycleOwner = this
        mViewDataBinding?.executePendingBindings()
        setupObservers()
    }

    protected fun setupObservers() {
        // Observers are registered only when there is no BaseActivity host; with such a host this
        // method registers nothing.
        if (mActivity == null) {

            // A null or false value hides the dialog, and only true shows it.
            mViewModel?.mLoading?.observe(viewLifecycleOwner, Observer { aBoolean ->
                if (aBoolean != null && aBoolean) {
                    showProgressDialog()
                } else {
                    hideProgressDialog()
                }
            })


            mViewModel?.mMessage?.observe(viewLifecycleOwner, Observer { responseDO ->
                if (!TextUtils.isEmpty(responseDO)) {
                    context?.let {
                        CommonUtils.showAlertDialog(
                            it,
                            getString(R.string.title_error),
                            responseDO
                        )
                        mViewModel?.mMessage?.value = ""
                    }
                }
            })
        }
    }


    //Navigation
    protected fun setFragment(fragment: Fragment) {
        mActivity?.setFragment(fragment)
    }

    protected fun addFragment(fragment: Fragment) {
        mActivity?.addFragment(fragment)
    }

    protected fun setTitle(title: String) {
        mActivity?.setTitle(title)
    }

    protected fun setDisplaySaveOffer(display: Boolean) {
        mActivity?.setDisplaySaveOffer(display)
    }

    protected fun setBackgroundSaveOffer(resBackground: Int) {
        mActivity?.setBackgroundSaveOffer(resBackground)
    }

    protected fun setDisplayBackArrow(display: Boolean) {
        mActivity?.setDisplayBackArrow(display)
    }


    /**
     * With no view, the host activity handles hiding (nothing happens without one); with a view,
     * its window token is used.
     */
    protected fun hideKeyboard(view: View? = null) {
        if (view == null) {
            mActivity?.hideKeyboard()
        } else {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * The soft keyboard is requested only if the view actually takes focus.
     */
    protected fun showKeyboard(view: View) {
        if (mActivity == null) {
            if (view.requestFocus()) {
                val imm = view.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            mActivity?.showKeyBoard(view)
        }
    }


    /**
     * showLoading and hideLoading choose the activity's loader or the local progress dialog by the
     * same mActivity null check.
     */
    private fun showLoading() {
        if (mActivity == null) {
            showProgressLoading()
        } else {
            mActivity?.showLoading()
        }
    }

    private fun hideLoading() {
        if (mActivity == null) {
            hideProgressLoading()
        } else {
            mActivity?.hideLoading()
        }
    }

    protected fun disableView(view: View) {
        mActivity?.disableView(view)
    }

    protected fun enableView(view: View) {
        mActivity?.enableView(view)
    }

    /**
     * A new dialog is created only when none is cached; showLoadingDialog already shows it, so no
     * separate show call is needed.
     */
    private fun showProgressLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = showLoadingDialog()
        }
    }

    /**
     * The reference is dropped only when the dialog was showing; a cached dialog that is not
     * showing is kept.
     */
    private fun hideProgressLoading() {
        mProgressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                mProgressDialog = null
            }
        }

    }

    private fun showLoadingDialog(): Dialog {
        // requireContext throws if the fragment is not attached, whereas createDialogLoading
        // returns null in that case.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(R.layout.progressdialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    protected fun cancelNotification(idNotification: Int) {
        mActivity?.cancelNotification(idNotification)
    }

    /**
     * The path is chosen by whether mActivity is null at call time; unregisterBroadcast checks the
     * same way, so a receiver is removed through the path that was current when it is
     * unregistered.
     */
    protected fun registerBroadcast(broadcastReceiver: BroadcastReceiver, action: String) {
        if (mActivity == null) {
            context?.let {
                LocalBroadcastManager.getInstance(it)
                    .registerReceiver(broadcastReceiver, IntentFilter(action))
            }
        } else {
            mActivity?.registerBroadcast(broadcastReceiver, action)
        }
    }

    protected fun unregisterBroadcast(broadcastReceiver: BroadcastReceiver) {
        if (mActivity == null) {
            context?.let {
                LocalBroadcastManager.getInstance(it)
                    .unregisterReceiver(broadcastReceiver)
            }
        } else {
            mActivity?.unregisterBroadcast(broadcastReceiver)
        }
    }

    protected fun sendBroadcast(action: String) {
        if (mActivity == null) {
            context?.let {
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent(action))
            }
        } else {
            mActivity?.sendBroadcast(action)
        }
    }

    /**
     * Shows the generic error title and message, and does nothing when the fragment has no
     * context.
     */
    protected fun showAlertDialogDefault() {
        context?.let {
            Utils.showAlertDialog(
                context,
                it.getString(R.string.title_error),
                it.getString(R.string.error_message)
            )
        }
    }

    protected fun showAlertDialogError(message: String?) {
        context?.let {
            Utils.showAlertDialog(context, it.getString(R.string.title_error), message)
        }
    }

    protected fun showAlertDialogWarning(message: String?) {
        context?.let {
            Utils.showAlertDialog(context, it.getString(R.string.title_warning), message)
        }
    }

    protected fun showAlertDialogInfo(message: String?) {
        context?.let {
            Utils.showAlertDialog(context, it.getString(R.string.title_info), message)
        }
    }

    protected fun showAlertDialogNoTitle(message: String?) {
        Utils.showAlertDialog(context, "", message)
    }

    fun executeBack() {
        mActivity?.executeBack()
    }

    protected fun clearFocusWhenKeyboardHide(view: View) {
        mActivity?.clearFocusWhenKeyboardHide(view)
    }

    /**
     * On the first call the dialog is created and shown; later calls re-show the cached one. If
     * the fragment is detached, createDialogLoading returns null and nothing is shown.
     */
    protected fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = createDialogLoading()
        }
        mProgressDialog?.show()
    }

    /**
     * Because the reference is cleared only after a dismiss, the next showProgressDialog call
     * builds a fresh dialog.
     */
    protected fun hideProgressDialog() {
        mProgressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                mProgressDialog = null
            }
        }
    }

    /**
     * Uses the host activity as the context, which is null when the fragment is detached.
     */
    protected fun showToast(string: String?) {
        ToastUtils.showMessage(activity as Context?, string)
    }

    private fun createDialogLoading(): Dialog? {
        context?.let {
            val dialog = Dialog(it, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setContentView(R.layout.progressdialog)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            return dialog
        }

        return null
    }

    /**
     * will validate if event is rise for the particular screen or not
     *
     * @param event
     */
    protected open fun checkFilterName(event: BaseEvent): Boolean {
        // Case-insensitive, so an event whose filter name is "loginfragment" matches a subclass
        // named LoginFragment.
        return event.getFilterName().equals(TAG, ignoreCase = true)
    }


    /**
     * detect keyboard open or close
     *
     */
    private var mKeyboardParentView: View? = null
    private var mKeyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    protected open fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        // Must be called while the fragment is attached to an activity. The first child of the
        // content frame is the view that gets measured.
        val parentView =
            activity?.findViewById<View>(android.R.id.content) as ViewGroup
        val childView = parentView.getChildAt(0)
        // Any earlier layout listener is removed first, so only one is active at a time.
        removeKeyboardVisibilityListener()
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {

            // Minimum height loss of the visible frame, in dp, that counts as an open keyboard.
            private val defaultKeyboardHeightDP = 100
            // Threshold in dp. For example, on Lollipop or later at density 2.0 it is (100 + 48)
            // dp, which onGlobalLayout converts to 296 px.
            private val EstimatedKeyboardDP =
                defaultKeyboardHeightDP + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0
            private val rect = Rect()
            private var alreadyOpen = false

            override fun onGlobalLayout() {
                val estimatedKeyboardHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    EstimatedKeyboardDP.toFloat(),
                    childView.resources.displayMetrics
                ).toInt()
                childView.getWindowVisibleDisplayFrame(rect)
                // Root view height minus the visible frame height. For example, 1920 - 1200 = 720,
                // which is at least 296, so the keyboard counts as shown.
                val heightDiff = childView.rootView.height - (rect.bottom - rect.top)
                val isShown = heightDiff >= estimatedKeyboardHeight
                // Only state changes reach the callback; because alreadyOpen starts false, layouts
                // with the keyboard closed are never reported until it has first opened.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...")
                    return
                }
                alreadyOpen = isShown
                onKeyboardVisibilityListener.onVisibilityChanged(
                    isShown
                )
            }
        }
        // Stored so that removeKeyboardVisibilityListener can detach exactly this listener later.
        mKeyboardParentView = childView
        mKeyboardLayoutListener = listener
        childView.viewTreeObserver.addOnGlobalLayoutListener(listener)

    }

    private fun removeKeyboardVisibilityListener() {
        mKeyboardLayoutListener?.let { mKeyboardParentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        mKeyboardParentView = null
        mKeyboardLayoutListener = null
    }

    /**
     * The listener sits on the activity's content view, which outlives this fragment's view, so it
     * is removed here to stop callbacks after the view is destroyed.
     */
    override fun onDestroyView() {
        removeKeyboardVisibilityListener()
        super.onDestroyView()
    }

    /**
     * The progress dialog is shown and hidden synchronously around the check. When fingerprint is
     * supported, a non-empty result message, and isDialogRequired, the alert's first button opens
     * security settings and the second only dismisses. When fingerprint is not supported, the
     * not-supported message is shown instead.
     */
    protected open fun checkFingerprintAuthentication(isDialogRequired: Boolean) {
        showProgressDialog()
        val fingerprintAuthMgs = Utils.checkFingerprintAuthResult(context)
        if (Constant.FINGERPRINT_SUPPORTED) {
            if (!TextUtils.isEmpty(fingerprintAuthMgs) && isDialogRequired) {
                Utils.showAlertDialog(context, "", fingerprintAuthMgs,
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    }
                )
            }
        } else {
            if (!Constant.FINGERPRINT_SUPPORTED) {
                Utils.showAlertDialog(
                    context,
                    "",
                    getString(R.string.fingerprint_not_supported)
                )
            }
        }
        hideProgressDialog()
    }


    /**
     * Implemented by subclasses and passed to setKeyboardVisibilityListener, which receives only
     * keyboard open/close transitions.
     */
    interface OnKeyboardVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    interface Callback {

        fun onFragmentAttached()

        fun onFragmentDetached(tag: String)
    }
}
