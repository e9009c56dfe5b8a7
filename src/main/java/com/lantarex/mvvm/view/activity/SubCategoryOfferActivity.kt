/*
 * Shows a list of offer sub-categories passed in by the caller, marks the one whose id arrives in
 * the intent, and returns the tapped item as the activity result. onCreate calls setUpRecycleView,
 * which reads the intent extras, builds the SubCategoryAdapter over the ViewModel's
 * mOfferCatergoryList, and then fills that same list from the intent. The adapter and the list
 * both live in OffersViewModel.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.view.adapter.SubCategoryAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.viewmodel.OffersViewModel
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentSubCategoryOfferBinding

class SubCategoryOfferActivity :
    BaseActivity<FragmentSubCategoryOfferBinding, OffersViewModel>(),
    BaseAdapter.OnItemClickListener<OfferCatergory> {

    /**
     * Id of the sub-category to mark as selected. It stays at -4, the same value as
     * id_category_all, when the intent carries no id.
     */
    var idSubCatergorySelected: Int? = -4

    companion object {
        const val KEY_DATA_SUB_CATEGORY = "KEY_DATA_SUB_CATEGORY"
        const val KEY_DATA_CATEGORY = "KEY_DATA_CATEGORY"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_ID_SUB_CATEGORY_SELECTED = "KEY_ID_SUB_CATEGORY_SELECTED"
        const val id_category_all = -4
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_sub_category_offer
    }

    override fun getViewModel(): OffersViewModel {
        return ViewModelProvider.AndroidViewModelFactory(MyApplication.instance as Application)
            .create(OffersViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpRecycleView()
        setDisplayCloseArrow(true)
    }

    private fun setUpRecycleView() {
        // This has to run before the adapter is built, because the adapter takes the id when it is
        // constructed.
        if (intent.hasExtra(KEY_ID_SUB_CATEGORY_SELECTED)) {
            idSubCatergorySelected = intent.getIntExtra(KEY_ID_SUB_CATEGORY_SELECTED, -1)
        }

        // The adapter is built only when the ViewModel has none, so an adapter that already exists
        // keeps the id it was first built with.
        if (mViewModel?.mOfferSubCatergoryAdapter == null) {
            mViewModel?.mOfferSubCatergoryAdapter =
                SubCategoryAdapter(
                    mViewModel!!.mOfferCatergoryList,
                    this,
                    idSubCatergorySelected
                )
        }

        if (intent.hasExtra(KEY_TITLE)) {
            setTitle(intent.getStringExtra(KEY_TITLE))
        }

        if (intent.hasExtra(KEY_DATA_CATEGORY)) {
            val subCategoryList = intent.getParcelableArrayListExtra<OfferCatergory>(KEY_DATA_CATEGORY)

            // Appends to the list the adapter was given without clearing it. A null extra leaves
            // the list unchanged.
            subCategoryList?.let { mViewModel!!.mOfferCatergoryList.addAll(it) }

            // postValue delivers -1 later on the main thread, after the items above are already in
            // the list.
            mViewModel?.mSubCategoryItemPositionChange?.postValue(-1)

        }
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    /**
     * Sends the tapped category back under KEY_DATA_SUB_CATEGORY with RESULT_OK, then closes this
     * screen.
     */
    override fun onItemClick(item: OfferCatergory) {
        val subCatergorySelected = Intent()
        subCatergorySelected.putExtra(KEY_DATA_SUB_CATEGORY, item)
        setResult(Activity.RESULT_OK, subCatergorySelected)
        finish()
    }
}
