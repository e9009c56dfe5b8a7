/*
 * Lets the user pick a business category and returns it to the caller as an activity result. The
 * caller's SELECTED_CATEGORY_ID extra is placed in the view model before getCategories is
 * requested. The view model then publishes lists through categorySearchList, which the observer
 * passes to the adapter. Each edit of the search box, and the keyboard's search action, send the
 * trimmed text to searchCategoryList. Tapping an item ends the screen with RESULT_OK and the
 * chosen model under KEY_FILTER_BUSINESS_CATEGORY.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityFilterBusinessCategoryBinding
import com.lantarex.mvvm.repository.model.BusinessCategoryModel
import com.lantarex.mvvm.view.adapter.FilterBusinessCategoryAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.FilterBusinessCategoryViewModel

class FilterBusinessCategoryActivity :
    BaseActivity<ActivityFilterBusinessCategoryBinding, FilterBusinessCategoryViewModel>(),
    FilterBusinessCategoryAdapter.IOnBusinessCategoryClickListener {
    override fun getBindingVariable(): Int =
         4
    override fun getLayoutId(): Int =
         R.layout.activity_filter_business_category
    override fun getEnableToolbar(): Boolean =
         true
    override fun getViewModel(): FilterBusinessCategoryViewModel =
         ViewModelProvider(this).get(FilterBusinessCategoryViewModel::class.java)
    /**
     * Starts empty and is handed to the adapter. Later data arrives through addCategoryList rather
     * than by filling this list here.
     */
    private var mBusinessCategoryList = arrayListOf<BusinessCategoryModel>()
    private lateinit var mBusinessCategoryAdapter: FilterBusinessCategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.title_filter_by_category))
        setDisplayBackArrow(true)
        // The observer is registered before initUI assigns the lateinit adapter. This works
        // because LiveData delivers only once the activity is started, which is after onCreate
        // returns.
        setupObserver()
        initUI()
        initEvent()
    }

    private fun initUI() {
        // Gives -1 when the caller passes no selection. The value is handed to the view model as
        // it is.
        val selectedCategoryId = intent.getIntExtra(SELECTED_CATEGORY_ID, -1)
        mViewModel?.selectedCategoryId = selectedCategoryId
        mViewModel?.getCategories()
        mBusinessCategoryAdapter =
            FilterBusinessCategoryAdapter(mBusinessCategoryList, this)
        val rcvBusinessCategory = findViewById<RecyclerView>(R.id.rcv_business_category)
        rcvBusinessCategory.adapter = mBusinessCategoryAdapter
        hideKeyboard()
    }

    private fun setupObserver() {
        mViewModel?.categorySearchList?.observe(this, Observer { list ->
            list?.apply {
                mBusinessCategoryAdapter.addCategoryList(list)
            }
        })
    }

    private fun initEvent() {
        val edtSearch = findViewById<EditText>(R.id.edt_search)
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val textString = s.toString()
                // Whitespace-only text counts as empty: for "  " the trim gives "", so the clear
                // button stays hidden.
                if (TextUtils.isEmpty(textString.trim())) {
                    findViewById<ImageView>(R.id.btn_clear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.btn_clear).visibility = View.VISIBLE
                }
                // Searches on every change, including the empty string produced by the clear
                // button.
                mViewModel?.searchCategoryList(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Returning true consumes only the search action. Other editor actions return false, so
        // their default handling still runs.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                mViewModel?.searchCategoryList(findViewById<EditText>(R.id.edt_search).text.toString().trim())
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        findViewById<ImageView>(R.id.btn_clear).setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the clear button and reruns
            // the search with "". Because of this, clearing needs no search call of its own.
            findViewById<EditText>(R.id.edt_search).setText("")
            hideKeyboard()
        }

    }

    override fun onBusinessCategoryItemClick(itemCategory: BusinessCategoryModel) {
        hideKeyboard()
        val intent = Intent()
        // This putExtra overload compiles only if BusinessCategoryModel is Serializable or
        // Parcelable.
        intent.putExtra(KEY_FILTER_BUSINESS_CATEGORY, itemCategory)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Intent extra keys shared with callers: one carries the input selection, the other the
     * returned category.
     */
    companion object {
        const val KEY_FILTER_BUSINESS_CATEGORY = "KEY_FILTER_BUSINESS_CATEGORY"
        const val SELECTED_CATEGORY_ID = "SELECTED_CATEGORY_ID"
    }
}
