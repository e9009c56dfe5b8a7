/*
 * Shows a searchable list of product categories loaded through ProductViewModel and returns the
 * chosen category names to the calling activity. The caller's current selection arrives in the
 * "extselectedcategories" extra and seeds the adapter. The adapter reports selection changes
 * through onChangeListSelected and an empty filtered result through onChangeEmptyList. Typing or
 * an editor action filters the adapter by the trimmed text. Tapping select finishes with RESULT_OK
 * and the same extra, holding the new selection or, when that is empty, the incoming one.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantarex.globals.Constant
import com.lantarex.greencom.R
import com.lantarex.mvvm.repository.model.ProductFilter
import com.lantarex.mvvm.view.adapter.FilterProductAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.ProductViewModel
import com.lantarex.tt.databinding.ActivityFilterShoppingTabBinding
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_filter_shopping_tab.*

class FilterProductTabActivity : BaseActivity<ActivityFilterShoppingTabBinding, ProductViewModel>(),
    FilterProductAdapter.OnChangeSelectedListListener, View.OnClickListener {

    // Built anew on each non-null categoriesList emission and null before the first one, so search
    // and clear calls reach it through safe calls.
    private var filterShoppingAdapter: FilterProductAdapter? = null


    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int? {
        return com.lantarex.tt.R.layout.activity_filter_shopping_tab
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): ProductViewModel {
        return ViewModelProvider(this).get(ProductViewModel::class.java)
    }

    // Selection handed in by the caller; passed to each new adapter and returned as the result
    // when no new selection exists.
    private var selectedCategoryListOld: ArrayList<String> = ArrayList()
    // Holds a copy of the adapter's latest reported selection; tv_clear empties it.
    private var selectedCategoryListNew: ArrayList<String> = ArrayList()

    // Last category list received; its size tells a first load from a reload.
    private var productListAll = ArrayList<ProductFilter>()

    private val mOnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            when (v?.id) {
                R.id.tv_clear -> {
                    selectedCategoryListNew.clear()
                    filterShoppingAdapter?.resetSelectedList()
                }
                R.id.tv_select -> {
                    intent = Intent()
                    if (selectedCategoryListNew.size != 0) {
                        intent.putStringArrayListExtra(
                            "extselectedcategories",
                            selectedCategoryListNew
                        )
                    } else {
                        intent.putStringArrayListExtra(
                            "extselectedcategories",
                            selectedCategoryListOld
                        )
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    // Each non-null emission replaces the adapter and layout manager, so the list redraws from the
    // top with the new data.
    private fun setUpObserver() {
        mViewModel?.categoriesList?.observe(this, Observer {
            if (it != null) {
                if (it.size == 0) {
                    tv_no_category.visibility = View.VISIBLE
                } else {
                    tv_no_category.visibility = View.GONE
                }
                // On a reload, when a list was already shown, the caller's selection is dropped,
                // so the rebuilt adapter starts with nothing selected; on the first load the
                // incoming selection is kept.
                if (productListAll.size != 0) {
                    selectedCategoryListOld.clear()
                }
                this.productListAll = it
                filterShoppingAdapter = FilterProductAdapter(this, selectedCategoryListOld, this)
                filterShoppingAdapter?.addList(productListAll)
                rcv_product.layoutManager = LinearLayoutManager(this)
                rcv_product.adapter = filterShoppingAdapter
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edt_search.hint = resources.getString(com.lantarex.tt.R.string.search_by_name_category)
        title = getString(com.lantarex.tt.R.string.title_select_product_category)
        setDisplayBackArrow(true)
        setUpObserver()
        // Requests the categories; the result reaches the screen only through the observer
        // registered above.
        mViewModel?.getCategoriesList("greencom", "", Constant.uid)
        handleSearchListener()
        // Reassigns the field to the intent's list, or to an empty list when the extra is absent.
        selectedCategoryListOld = intent.getStringArrayListExtra("extselectedcategories")
            ?: ArrayList()
        tv_clear.setOnClickListener(this)
        tv_select.setOnClickListener(this)

        Utils.overrideFont(root_view, "fonts/gilroy_semibold.ttf")
        Utils.overrideFont(edt_search, "fonts/gilroy_regular.ttf")
    }

    private fun handleSearchListener() {
        // Returning false leaves the editor action's default handling in place after filtering.
        edt_search.setOnEditorActionListener { _, _, _ ->
            filterShoppingAdapter?.filter?.filter(edt_search.text.toString().trim())
            return@setOnEditorActionListener false
        }
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Filters on every edit; for example "  tea " filters by "tea".
                filterShoppingAdapter?.filter?.filter(s.toString().trim())

            }
        })
    }

    // Copies the contents instead of keeping the adapter's reference; a null list leaves the
    // selection empty.
    override fun onChangeListSelected(productCatList: ArrayList<String>?) {
        selectedCategoryListNew.clear()
        if (productCatList != null) {
            selectedCategoryListNew.addAll(productCatList)
        }
    }

    // Called by the adapter when a filter leaves no rows, so the empty label follows the search as
    // well as the loaded data.
    override fun onChangeEmptyList(isListEmpty: Boolean) {
        if (isListEmpty) {
            tv_no_category.visibility = View.VISIBLE
        } else {
            tv_no_category.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Empties the new selection and tells the adapter to unmark its items.
            R.id.tv_clear -> {
                selectedCategoryListNew.clear()
                filterShoppingAdapter?.resetSelectedList()
            }
            R.id.tv_select -> {
                // Replaces the activity's intent with a fresh one that carries only the result
                // data.
                intent = Intent()
                // For example, the caller passed ["A"]: if the user picked nothing the result is
                // ["A"], and if the user picked ["B","C"] the result is ["B","C"].
                if (selectedCategoryListNew.size != 0) {
                    intent.putStringArrayListExtra(
                        "extselectedcategories",
                        selectedCategoryListNew
                    )
                } else {
                    intent.putStringArrayListExtra(
                        "extselectedcategories",
                        selectedCategoryListOld
                    )
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
