/*
 * Embeds a ZBar barcode scanner in the layout's main container and reports each non-empty decoded
 * code to the parent as a fragment result under "REQUEST_SCAN_TYPE_CODE". Camera starts always go
 * through a handler with a 100 ms delay. Each enableCamera call cancels any pending start, so only
 * the latest request takes effect. mCameraOn holds the requested state: handleResult clears it and
 * onPause saves it in mResumeCamera. showError stops the camera while an alert is shown and starts
 * it again when the alert is dismissed. The inner view finder hides its border and re-centers its
 * framing rect on every draw.
 */
package com.lantarex.mvvm.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.BaseViewModel
import com.lantarex.mvvm.viewmodel.EmptyViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentScanBinding
import com.lantarex.utility.Utils
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

class ScanFragment : BaseFragment<FragmentScanBinding, BaseViewModel>(),
    ZBarScannerView.ResultHandler {

    private var mScannerView: ZBarScannerView? = null
    private var mCameraOn = false
    private var mResumeCamera = false
    private val mHandler = Handler()
    /**
     * Registers this fragment as the result handler before each start so decoded codes arrive in
     * handleResult.
     */
    private val mRunnableEnableCamera = Runnable {
        mScannerView?.setResultHandler(this)
        mScannerView?.startCamera()
    }

    override fun getViewModel(): BaseViewModel {
        // Fragment-scoped EmptyViewModel, used only to satisfy the base class.
        return ViewModelProvider(this).get(EmptyViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scan
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getData()
        setupCameraScanner()
    }

    private fun getData() {
        // The prompt text changes only when KEY_WITHDRAW_FROM is present and Utils.isDigitalCard
        // accepts it; otherwise the layout's default text stays.
        val bundle = this@ScanFragment.arguments
        if (null != bundle) {
            val value = bundle.getString("KEY_WITHDRAW_FROM")
            if (null != value && Utils.isDigitalCard(value)) {
                initUI()
            }
        }
    }

    private fun initUI() {
        view?.findViewById<TextView>(R.id.tv_content_scan)!!.text =
            resources.getString(R.string.txt_scan_recipient_qr_code)
    }

    override fun handleResult(rawResult: Result?) {
        // The scanner stops its preview on a result; it runs again only once enabled.
        mCameraOn = false
        val code = rawResult?.contents
        // A null or empty decode sends nothing, and the camera still stays off until
        // enableCamera(true) is called.
        if (null != code && code.isNotEmpty()) {
            // Delivered to the parent's childFragmentManager listener, which is registered for
            // this same key.
            setFragmentResult("REQUEST_SCAN_TYPE_CODE", bundleOf("code" to code))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending delayed start so the scanner is not started after the fragment is
        // destroyed.
        mHandler.removeCallbacks(mRunnableEnableCamera)
    }

    override fun onPause() {
        super.onPause()
        // Pausing always stops the camera; onResume starts it again only if it was running.
        // Otherwise restarting is left to enableCamera(true), called from the parent's page
        // selection or the error dialog.
        mResumeCamera = mCameraOn
        enableCamera(false)
    }

    override fun onResume() {
        super.onResume()
        if (mResumeCamera) enableCamera(true)
    }

    fun enableCamera(enable: Boolean) {
        mCameraOn = enable
        // Calling enable(true) and then enable(false) within 100 ms removes the queued start, so
        // the camera never turns on.
        mHandler.removeCallbacks(mRunnableEnableCamera)
        if (enable) {
            mHandler.postDelayed(mRunnableEnableCamera, 100)
        } else {
            mScannerView?.stopCamera()
        }
    }

    private fun setupCameraScanner() {
        // Guarded so the scanner view is built and added only once per fragment instance.
        if (null == mScannerView) {
            mScannerView = object : ZBarScannerView(context) {
                override fun createViewFinderView(context: Context): IViewFinder {
                    // The main container is passed as parent so the finder can center its framing
                    // rect inside it.
                    val viewFinder = CustomViewFinderView(context, view?.findViewById(R.id.main_container))
                    // init() in the constructor turns the laser on, so this call must come after
                    // construction to turn it off.
                    viewFinder.setLaserEnabled(false)
                    return viewFinder
                }
            }
            view?.findViewById<FrameLayout>(R.id.main_container)!!.addView(mScannerView)

            enableCamera(true)
        }
    }

    fun showError(message: String) {
        enableCamera(false)
        context?.let {
            // Shown with an empty title; the camera stays stopped until the dialog button
            // dismisses it.
            CommonUtils.showAlertDialog(
                it,
                "",
                message
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                enableCamera(true)
            }
        }
    }

    //  --------- INNER Class ---------
    private class CustomViewFinderView : ViewFinderView {

        /**
         * This constructor is the only one that sets parent, which updateFrameRect dereferences.
         */
        constructor(context: Context?, parent: View?) : super(context) {
            this.parent = parent
            init()
        }

        private var parent: View? = null

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            init()
        }

        private fun init() {
            setLaserEnabled(true)
            // A transparent border hides the corner frame around the scan area.
            setBorderColor(resources.getColor(android.R.color.transparent))
        }

        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (null != framingRect) {
                // The rect is recomputed on every draw, so a change in the parent's size is picked
                // up on the next frame.
                updateFrameRect()
                drawLaser(Canvas())
            }
        }

        // Centers the framing rect inside the parent container
        private fun updateFrameRect() {
            // With a 1080x1920 parent and a 1080x1700 view, offsets are 0 and 110, giving the rect
            // (0, 110, 1080, 1810), which is the view's own size centered in the parent.
            val screenResolution = Point(parent!!.width, parent!!.height)
            val width = getWidth()
            val height = getHeight()
            val leftOffset = (screenResolution.x - width) / 2
            val topOffset = (screenResolution.y - height) / 2
            framingRect.left = leftOffset
            framingRect.top = topOffset
            framingRect.right = leftOffset + width
            framingRect.bottom = topOffset + height
        }
    }
}
