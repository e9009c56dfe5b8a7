package com.lantarex.tt

import android.os.Bundle

import com.lantarex.fragments.Camera24Fragment

/**
 * The camera of the Q5id face scan, on Camera24Fragment: takePicture hands the saved photo's path
 * to the capture listener. With the argument LENS_FRONT it turns to the front camera once the
 * preview runs.
 */
class CameraXFragment : Camera24Fragment() {

    interface OnCaptureListener {
        fun onCapture(path: String)
    }

    private var captureListener: OnCaptureListener? = null
    private var turnedToFront = false

    fun setCaptureListener(listener: OnCaptureListener) {
        captureListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPreviewListener {
            if (arguments?.getBoolean("LENS_FRONT") == true && !turnedToFront) {
                turnedToFront = true
                switchCamera()
            }
        }
    }

    fun takePicture() {
        captureImage { uri -> uri.path?.let { captureListener?.onCapture(it) } }
    }
}
