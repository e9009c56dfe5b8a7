/*
 * Gives every screen a shared base that wires up data binding, a view model and a common toolbar,
 * plus helpers for fragments, dialogs, keyboard, notifications and local broadcasts. onCreate sets
 * the context and handler, then performDataBinding builds the layout and binds the view model, and
 * only after that does setupObservers subscribe to the model's loading and message LiveData. The
 * loading observer drives one shared progress dialog held in mProgressDialog, which onDestroy
 * dismisses. The toolbar helpers look views up by id each time, so they only work when
 * getEnableToolbar() is true and the drawer layout with its inflated toolbar is the content view.
 */
package com.lantarex.mvvm.view.base

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lantarex.events.BaseEvent
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.BaseViewModel
import com.lantarex.tt.MainNewActivity
import com.lantarex.tt.R
import com.lantarex.utility.Utils

/**
 * Subclasses supply the layout, view model, binding variable id and toolbar choice; the base class
 * calls them from onCreate, so they must not depend on state the subclass sets later.
 */
abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel> : FragmentActivity(),
    BaseFragment.Callback {
    companion object {
        /**
         * Tag under which setHomeContent adds its fragment, so it can later be found by tag.
         */
        const val TAG_CONTENT_FRAGMENT = "Tag_content_fragment"
    }

    private var mViewDataBinding: T? = null
    /**
     * Set only inside performDataBinding; it stays null if getViewModel() returns null, and then
     * no observers are attached.
     */
    var mViewModel: V? = null
        private set
    private var mProgressDialog: Dialog? = null
    protected var mHandler: Handler? = null
        private set

    protected var mContext: Context? = null
        private set
    /**
     * this::class resolves to the runtime subclass, so this and TAG hold the concrete screen's
     * simple name, not BaseActivity.
     */
    protected val mClassName: String = this::class.java.simpleName
    /**
     * checkFilterName compares event filter names against this value.
     */
    protected val TAG: String = this::class.java.simpleName

    abstract fun getLayoutId(): Int?

    abstract fun getViewModel(): V?
    val viewModel: V @JvmName("viewModelProperty") get() = getViewModel()!!

    abstract fun getBindingVariable(): Int

    abstract fun getEnableToolbar(): Boolean

    private var iconListener: OnIconClickListener? = null

    /**
     * Binding must come before setupObservers, because the observers read mViewModel, which
     * performDataBinding assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mHandler = Handler()
        performDataBinding()
        setupObservers()
    }

    private fun performDataBinding() {
        // Without the toolbar the layout becomes the whole content view; with it, the layout is
        // inflated into the content frame of the drawer layout.
        if(!getEnableToolbar()){
            mViewDataBinding =
                getLayoutId()?.let { DataBindingUtil.setContentView<T>(this, it) }
        }else{
            // The drawer layout is set as content first so that findViewById can reach the content
            // frame and the toolbar stub below.
            val drawerLayout = layoutInflater.inflate(R.layout.activity_main_layout, null) as DrawerLayout
            setContentView(drawerLayout)
            // A null layout id leaves the binding null; the later setVariable, lifecycleOwner and
            // executePendingBindings calls are then skipped by the safe calls.
            mViewDataBinding = getLayoutId()?.let {
                DataBindingUtil.inflate<T>(
                    layoutInflater,
                    it,
                    findViewById<FrameLayout>(R.id.activity_main_content),
                    true
                )
            }
            // updateToolbar inflates the stub before initView hides toolbar items, so the order of
            // these two calls matters.
            updateToolbar()
            initView()
        }
        // On first creation mViewModel is null, so getViewModel() supplies it; once set, the
        // existing instance is kept.
        this.mViewModel = if (mViewModel == null) getViewModel() else mViewModel
        mViewDataBinding?.setVariable(getBindingVariable(), mViewModel)
        // Setting the lifecycle owner lets LiveData expressions in the layout update automatically
        // while this activity is active.
        mViewDataBinding?.lifecycleOwner = this
        mViewDataBinding?.executePendingBindings()
    }

    private fun setupObservers() {
        // A null or false value hides the dialog; only true shows it.
        mViewModel?.mLoading?.observe(this, Observer<Boolean> { isLoading ->
            if (isLoading == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        // Null or empty messages are ignored, so no alert is shown for them.
        mViewModel?.mMessage?.observe(this, Observer<String> { message ->
            if (!TextUtils.isEmpty(message)) {
                CommonUtils.showAlertDialog(
                    this@BaseActivity,
                    this@BaseActivity.getString(R.string.title_error),
                    message
                )
                // Clearing the message after showing it prevents the same alert from appearing
                // again when LiveData hands its latest value to a new observer, for example after
                // recreation.
                mViewModel?.mMessage?.value = ""
            }
        })
    }

    private fun initView() {
        // Called only on the toolbar branch, after the stub is inflated; these items start hidden
        // and subclasses re-enable them through the setDisplay helpers.
        findViewById<View>(R.id.main_home_menu_slide).visibility = View.GONE
        findViewById<View>(R.id.main_img_wallet).visibility = View.GONE
        findViewById<View>(com.lantarex.greencom.R.id.main_logo).visibility = View.GONE
    }

    private fun updateToolbar() {
        // Template "B" selects the b toolbar layout; every other value, including unknown ones,
        // selects the a layout.
        when (MainNewActivity.mTemplateName) {
            "A" -> findViewById<ViewStub>(R.id.layout_stub).layoutResource = R.layout.include_toolbar_fragment_a
            "B" -> findViewById<ViewStub>(R.id.layout_stub).layoutResource = R.layout.include_toolbar_fragment_b
            "C" -> findViewById<ViewStub>(R.id.layout_stub).layoutResource = R.layout.include_toolbar_fragment_a
            "D" -> findViewById<ViewStub>(R.id.layout_stub).layoutResource = R.layout.include_toolbar_fragment_a
            "E" -> findViewById<ViewStub>(R.id.layout_stub).layoutResource = R.layout.include_toolbar_fragment_a
            else -> findViewById<ViewStub>(R.id.layout_stub).layoutResource = R.layout.include_toolbar_fragment_a
        }
        // A ViewStub can be inflated only once, and this runs once per onCreate.
        findViewById<ViewStub>(R.id.layout_stub).inflate()
    }

    /**
     * Replaces whatever is in the content frame and records a back-stack entry, so back returns to
     * the previous fragment.
     */
    fun setFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(com.lantarex.greencom.R.id.activity_main_content, fragment)
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

    /**
     * Unlike setFragment, this stacks the new fragment on top of existing ones without removing
     * them.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(com.lantarex.greencom.R.id.activity_main_content, fragment)
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

    fun setTitle(title: String) {
        // An empty title hides the title view instead of showing blank text; the font is still
        // applied in both cases.
        if (TextUtils.isEmpty(title)) {
            setDisplayTitle(false)
        } else {
            setDisplayTitle(true)
            (findViewById<View>(R.id.main_title) as TextView).text = title
        }
        Utils.overrideFont(
            findViewById<View>(R.id.main_title),
            "fonts/Poppins-Bold.ttf"
        )
    }

    /**
     * These three helpers all act on the same start image, setting its drawable, its visibility
     * and its click handler.
     */
    fun setBackgroundSaveOffer(id: Int) {
        findViewById<View>(R.id.main_img_start).setBackgroundResource(id)
    }

    fun setDisplaySaveOffer(value: Boolean) {
        findViewById<View>(R.id.main_img_start).visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setListenerSaveOffer(listener: View.OnClickListener) {
        findViewById<View>(R.id.main_img_start).setOnClickListener(listener)
    }

    protected fun setDisplayLogo(value: Boolean) {
        findViewById<View>(com.lantarex.greencom.R.id.main_logo).visibility = if (value) View.VISIBLE else View.GONE
    }

    protected fun setBackgroundLogo(background: Int) {
        (findViewById<View>(com.lantarex.greencom.R.id.main_logo) as ImageView).setImageResource(background)
    }

    /**
     * Private because setTitle decides visibility from whether the title is empty.
     */
    private fun setDisplayTitle(value: Boolean) {
        findViewById<View>(R.id.main_title).visibility = if (value) View.VISIBLE else View.GONE
    }

    protected fun setDisplayHome(value: Boolean) {
        findViewById<View>(R.id.main_img_home).visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setDisplayBackArrow(value: Boolean) {
        findViewById<View>(com.lantarex.greencom.R.id.main_back_arrow).visibility =
            if (value) View.VISIBLE else View.GONE
    }

    protected fun setDisplayCloseArrow(value: Boolean) {
        findViewById<View>(R.id.main_close).visibility = if (value) View.VISIBLE else View.GONE
    }

    protected fun setDisplayPay(value: Boolean) {
        findViewById<View>(R.id.main_img_pay).visibility = if (value) View.VISIBLE else View.GONE
    }

    protected fun setListenerBackArrow(listener: View.OnClickListener) {
        findViewById<View>(com.lantarex.greencom.R.id.main_back_arrow).setOnClickListener(listener)
    }

    /**
     * After changing one icon, the shared grid/list container is re-evaluated so it disappears
     * when both icons are gone.
     */
    protected fun setDisplayGridIcon(value: Boolean) {
        findViewById<View>(R.id.main_img_grid).visibility = if (value) View.VISIBLE else View.GONE
        checkingStateToDisplay()
    }

    protected fun setDisplayListIcon(value: Boolean) {
        findViewById<View>(R.id.main_img_list).visibility = if (value) View.VISIBLE else View.GONE
        checkingStateToDisplay()
    }

    protected fun setSwitchIcon(value: Boolean) {
        findViewById<View>(R.id.ll_main_switch).visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Selection state is what changeState and getSelected helpers read and toggle, so the selected
     * drawable shows the active mode.
     */
    protected fun setActiveGrid(value: Boolean) {
        findViewById<View>(R.id.main_img_grid).isSelected = value
    }

    protected fun setActiveList(value: Boolean) {
        findViewById<View>(R.id.main_img_list).isSelected = value
    }

    protected fun changeStateGridIcon() {
        findViewById<View>(R.id.main_img_grid).isSelected = !findViewById<View>(R.id.main_img_grid).isSelected
    }

    protected fun changeStateListIcon() {
        findViewById<View>(R.id.main_img_list).isSelected = !findViewById<View>(R.id.main_img_list).isSelected
    }

    /**
     * Flips both icons; if exactly one was selected before, exactly one stays selected afterwards.
     */
    protected fun changeStateGridListIcon() {
        changeStateGridIcon()
        changeStateListIcon()
    }

    protected fun getSelectedGridIcon(): Boolean {
        return findViewById<View>(R.id.main_img_grid).isSelected
    }

    protected fun getSelectedListIcon(): Boolean {
        return findViewById<View>(R.id.main_img_list).isSelected
    }

    /**
     * The listener receives taps routed through onClickGridIcon and onClickListIcon; without it
     * those taps do nothing.
     */
    protected fun setIconListener(iconListener: OnIconClickListener) {
        this.iconListener = iconListener
    }

    /**
     * Container is visible if at least one of the two icons is visible, otherwise GONE.
     */
    private fun checkingStateToDisplay() {
        if (findViewById<View>(R.id.main_img_grid).visibility == View.VISIBLE
            || findViewById<View>(R.id.main_img_list).visibility == View.VISIBLE
        ) {
            findViewById<View>(R.id.ll_grid_list_icon).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.ll_grid_list_icon).visibility = View.GONE
        }
    }

    fun executeBack() {
        // With one entry left, popping would leave an empty content frame, so the activity
        // finishes instead; for example two entries pop to one, and zero entries fall through to
        // the default back handling.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackPressed() {
        executeBack()
    }

    /**
     * Every ImageView child of the top-right group is hidden except the one whose id matches;
     * children that are not ImageViews keep their visibility.
     */
    protected fun showIcon(id: Int) {
        val mRLTopHomeRight = findViewById<RelativeLayout>(R.id.rl_top_home_right)
        val count = mRLTopHomeRight.childCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                val view = mRLTopHomeRight.getChildAt(i)
                if (view is ImageView) {
                    if (view.getId() == id) {
                        view.setVisibility(View.VISIBLE)
                    } else {
                        view.setVisibility(View.GONE)
                    }
                }
                i++
            }
        }
    }

    /**
     * Public with a View parameter so it can be bound as an onClick handler in layout XML, as can
     * the other onClick functions below.
     */
    fun onClickHome(view: View) {
        MainNewActivity.isGotoMainHome = true
        MainNewActivity.isDelay = false
        Utils.goToMainActivity(this)
    }

    fun onClickGridIcon(view: View) {
        if (iconListener != null) {
            iconListener!!.onGridIconClick(view)
        }
    }

    fun onClickListIcon(view: View) {
        if (iconListener != null) {
            iconListener!!.onListIconClick(view)
        }
    }

    fun onClickBackIcon(view: View) {
        executeBack()
    }

    fun onClickPay(view: View) {
        // Request code 9999 ties this call to the check in onActivityResult, which opens card
        // details once verification returns RESULT_OK.
        if(!Utils.isKYCVerified()){
            Utils.openCheckKYCScreen(this, 9999)
        }else{
            Utils.goToCardDetail(this@BaseActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result leaves the user on this screen.
        if(resultCode == Activity.RESULT_OK && requestCode == 9999){
            Utils.goToCardDetail(this@BaseActivity)
        }
    }

    fun hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }

    fun showKeyBoard(view: View) {
        view.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 1)
    }

    fun showLoading() {
        // Only one dialog is created; repeated showLoading calls while it exists do not stack
        // dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = showLoadingDialog()
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window it is attached to.
        mProgressDialog?.dismiss()
        mProgressDialog = null
        super.onDestroy()
    }

    fun hideLoading() {
        // The reference is cleared only after dismissing a showing dialog, which lets the next
        // showLoading create a new one.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    private fun showLoadingDialog(): Dialog {
        // Translucent, non-cancelable and not closed by outside touches, so the user cannot
        // dismiss it while loading is true.
        val mProgressDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        mProgressDialog.setContentView(R.layout.progressdialog)
        mProgressDialog.setCancelable(false)
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.show()
        return mProgressDialog
    }

    fun disableView(view: View) {
        // Half alpha gives a dimmed look alongside the disabled state; enableView restores both.
        view.alpha = 0.5f
        view.isEnabled = false
    }

    fun enableView(view: View) {
        view.alpha = 1f
        view.isEnabled = true
    }

    fun cancelNotification(idNotification: Int) {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and above the channel whose id is the notification id as text is also deleted,
        // for example id 5 deletes channel "5".
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.deleteNotificationChannel(idNotification.toString())
        }
        notificationManager.cancel(idNotification)
    }

    /**
     * These helpers use LocalBroadcastManager, so delivery stays inside this app process and
     * receivers must be registered through registerBroadcast.
     */
    fun registerBroadcast(broadcastReceiver: BroadcastReceiver, action: String) {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter(action))
    }

    fun unregisterBroadcast(broadcastReceiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    fun sendBroadcast(action: String) {
        val intent = Intent(action)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Overriding the framework method makes every sendBroadcast(Intent) call on this activity go
     * through the local manager instead of the system.
     */
    override fun sendBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    fun clearFocusWhenKeyboardHide(mLinearLayout: View) {
        // The first child of the content frame is measured, while the listener is attached to the
        // passed view.
        val activityRootView: View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        mLinearLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                private val defaultKeyboardHeightDP = 100
                // The threshold is 100 dp, plus 48 dp on API 21 and above, 148 dp in total there.
                private val EstimatedKeyboardDP = defaultKeyboardHeightDP + (if (Build.VERSION.SDK_INT >= 21) 48 else 0)
                private val rect = Rect()
                override fun onGlobalLayout() {
                    // Convert the dp to pixels.
                    val estimatedKeyboardHeight = TypedValue
                        .applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            EstimatedKeyboardDP.toFloat(),
                            activityRootView.resources.displayMetrics
                        ).toInt()

                    activityRootView.getWindowVisibleDisplayFrame(rect)
                    // Root height minus visible frame height is the space covered by the keyboard;
                    // for example at density 2.0 the threshold is 296 px, so a 1920 px root with a
                    // 1000 px visible frame gives 920 and counts as shown.
                    val heightDiff: Int = activityRootView.rootView.height - (rect.bottom - rect.top)
                    val isShown = heightDiff >= estimatedKeyboardHeight
                    // Layout passes that do not change the open/closed state are skipped, so focus
                    // is cleared only once per close.
                    if (isShown == alreadyOpen) {
                        return
                    }
                    alreadyOpen = isShown
                    if (!isShown) {
                        mLinearLayout.clearFocus()
                    }
                }

                // Starts false, so the first layout with the keyboard closed does nothing.
                var alreadyOpen = false
            })
    }

    /**
     * The background argument is used as the container view id, not as a drawable.
     */
    fun setHomeContent(contentFragment: Fragment, background: Int) {
        supportFragmentManager
            .beginTransaction()
            .replace(background, contentFragment, TAG_CONTENT_FRAGMENT)
            .addToBackStack(null)
            .commit()
    }

    override fun onFragmentAttached() {}
    override fun onFragmentDetached(tag: String) {}

    fun removeAllFragFromBackStack() {
        try {
            val fragList: List<Fragment> = supportFragmentManager.fragments
            if (fragList.isEmpty()) {
                return
            }
            // Pops every back-stack entry at once; it is skipped when no fragments exist, and any
            // exception is only printed.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Match ignores case and is against the concrete subclass's simple name; subclasses may
     * override to accept other names.
     */
    protected open fun checkFilterName(event: BaseEvent): Boolean {
        return TAG.equals(event.filterName, ignoreCase = true)
    }

    protected fun showWarningDialog(message: String) {
        Utils.showAlertDialog(this, getString(R.string.title_warning), message)
    }

    protected open fun setKeyboardVisibilityListener(mOnKeyboardVisibilityListener: BaseFragment.OnKeyboardVisibilityListener) {
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        // Same measurement as clearFocusWhenKeyboardHide, but each open/close change is reported
        // to the listener instead of clearing focus.
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var alreadyOpen = false
            private val defaultKeyboardHeightDP = 100
            private val EstimatedKeyboardDP = defaultKeyboardHeightDP + (if (Build.VERSION.SDK_INT >= 21) 48 else 0)
            private val rect = Rect()
            override fun onGlobalLayout() {
                val estimatedKeyboardHeight = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        EstimatedKeyboardDP.toFloat(),
                        parentView.resources.displayMetrics
                    ).toInt()
                parentView.getWindowVisibleDisplayFrame(rect)
                val heightDiff: Int = parentView.rootView.height - (rect.bottom - rect.top)
                val isShown = heightDiff >= estimatedKeyboardHeight
                // Repeated layouts with an unchanged keyboard state are logged and not reported,
                // so the listener sees only transitions.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...")
                    return
                }
                alreadyOpen = isShown
                mOnKeyboardVisibilityListener.onVisibilityChanged(isShown)
            }
        })
    }

    /**
     * Implemented by screens that react to the toolbar's grid and list icons; set through
     * setIconListener.
     */
    interface OnIconClickListener {
        fun onGridIconClick(view: View?)
        fun onListIconClick(view: View?)
    }

}
