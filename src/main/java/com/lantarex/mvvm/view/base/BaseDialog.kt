/*
 * Gives data-bound dialog fragments a shared setup: subclasses name the layout, the binding
 * variable id and the view model, and the lifecycle does the rest. onCreate fetches the view
 * model, onCreateView inflates the binding, and onViewCreated binds the view model into it with
 * this dialog as lifecycle owner. That order makes mViewModel non-null by the time it is set on
 * the binding.
 */
package com.lantarex.mvvm.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

import com.lantarex.mvvm.viewmodel.BaseViewModel

/**
 * Dialog twin of BaseFragment: T is the generated binding of getLayoutId(), and V the view model
 * bound to getBindingVariable().
 */
abstract class BaseDialog<T : ViewDataBinding, V : BaseViewModel> : DialogFragment() {

    /**
     * Null until onCreateView runs; every use goes through a safe call.
     */
    private var mViewDataBinding: T? = null
    var mViewModel: V? = null
        private set
    protected val mClassName: String = this.javaClass.simpleName

    abstract fun getLayoutId(): Int

    abstract fun getBindingVariable(): Int

    abstract fun getViewModel(): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mViewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewDataBinding?.setVariable(getBindingVariable(), mViewModel)
        mViewDataBinding?.lifecycleOwner = this
        mViewDataBinding?.executePendingBindings()
    }

    /**
     * Closes this dialog, which was shown under the tag given.
     */
    fun dismissDialog(tag: String) {
        dismiss()
    }
}
