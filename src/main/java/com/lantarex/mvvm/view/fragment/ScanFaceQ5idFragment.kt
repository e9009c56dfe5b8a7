/*
 * Captures a face photo through a front-lens camera child fragment, rescales it to the screen
 * width, saves it as a JPEG and hands the new file path to a view model shared with the host
 * activity. A tap on the capture button disables the button, shows loading and asks the camera to
 * take a picture. The result comes back through onCapture, which decodes, scales and saves the
 * image. On success the path goes to the view model and loading is hidden. On an IO or
 * out-of-memory error loading is hidden and the button is enabled again. setCameraFragment runs
 * before initEvents, so the click handler has a camera to call.
 */
package com.lantarex.mvvm.view.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel
import com.lantarex.tt.CameraXFragment
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentScanFaceQ5idBinding
import com.lantarex.utility.BitmapUtils
import com.lantarex.utility.CameraUtil
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class ScanFaceQ5idFragment : BaseFragment<FragmentScanFaceQ5idBinding, Q5idAuthenticationViewModel>(),
    CameraXFragment.OnCaptureListener {

    private var mCameraXFragment: CameraXFragment? = null

    companion object {

        /**
         * Millisecond precision gives two captures in the same second different names, and
         * Locale.US keeps the digits ASCII on any device locale; the result starts with a slash
         * and is passed to CameraUtil.getPathPictureFromName.
         */
        fun nameImage(): String {
            val sdf: SimpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            return "/face_q5id_" + sdf.format(java.lang.System.currentTimeMillis())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scan_face_q5id
    }

    override fun getViewModel(): Q5idAuthenticationViewModel {
        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and the face path saved here.
        return ViewModelProvider(requireActivity()).get(Q5idAuthenticationViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("API", "onViewCreated ScanFaceQ5idFragment")
        setCameraFragment()
        initEvents()
    }

    override fun onStart() {
        super.onStart()

        Log.d("API", "onStart ScanFaceQ5idFragment")
    }

    override fun onResume() {
        super.onResume()

        Log.d("API", "onResume ScanFaceQ5idFragment")
    }

    override fun onPause() {
        super.onPause()

        Log.d("API", "onPause")
    }

    override fun onStop() {
        super.onStop()

        Log.d("API", "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // commitAllowingStateLoss lets the removal go through even if the fragment state was
        // already saved at this point.
        if (null != mCameraXFragment) {
            childFragmentManager
                .beginTransaction()
                .remove(mCameraXFragment!!)
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.d("API", "onDestroy")
    }

    override fun onDetach() {
        super.onDetach()

        Log.d("API", "onDetach")
    }

    private fun initEvents() {
        // The button is disabled at once so repeated taps cannot start a second capture; only the
        // error branches of onCapture enable it again.
        view?.findViewById<ImageView>(R.id.btn_take_picture)!!.setOnClickListener {
            view?.findViewById<ImageView>(R.id.btn_take_picture)!!.isEnabled = false
            mActivity?.showLoading()
            mCameraXFragment?.takePicture()
        }
    }

    private fun setCameraFragment() {
        val args = Bundle().apply {
            // Front lens is requested through the arguments, which are set before the fragment is
            // added.
            putBoolean("LENS_FRONT", true)
        }

        mCameraXFragment = CameraXFragment().also {
            it.setCaptureListener(this)
            it.arguments = args
        }

        // addToBackStack(null) records the add, so a back press pops the camera transaction.
        childFragmentManager.beginTransaction()
            .add(R.id.camera_content, mCameraXFragment!!)
            .addToBackStack(null)
            .commit()
    }

    private fun handleEventAfterTakePicture(newPath: String) {
        try {
            // A failure while storing the path is only printed; loading is hidden either way.
            mViewModel?.saveImageFacePathString(newPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mActivity?.hideLoading()
    }

    override fun onCapture(path: String) {
        try {
            val o: Bitmap = BitmapUtils.imagePathToBitmap(path)!!

            val newImagePath = CameraUtil.getPathPictureFromName(nameImage())
            val width = this.resources.displayMetrics.widthPixels
            // Height keeps the aspect ratio: a 3000x4000 capture on a 1080-pixel-wide screen gives
            // 1080 / 3000 * 4000 = 1440, so 1080x1440.
            val bitmap: Bitmap = Bitmap.createScaledBitmap(
                o, width, (width.toDouble() / o.width.toDouble() * o.height.toDouble()).toInt(), true
            )
            // Saved at quality 100 under the new timestamped path; the captured file at path is
            // left as it is.
            BitmapUtils.saveJPGE_After(context, bitmap, newImagePath, 100)

            handleEventAfterTakePicture(newImagePath)
        } catch (error: IOException) {
            Log.d("TAG", "-- Error in setting image")
            mActivity?.hideLoading()
            view?.findViewById<ImageView>(R.id.btn_take_picture)?.isEnabled = true
        } catch (oom: OutOfMemoryError) {
            Log.d("TAG", "-- OOM Error in setting image")
            mActivity?.hideLoading()
            view?.findViewById<ImageView>(R.id.btn_take_picture)?.isEnabled = true
        }
    }
}
