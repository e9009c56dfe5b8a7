/*
 * Shows the carts held by the activity's MyCartViewModel and forwards every CartAdapter action to
 * it. Each time the view is created, it loads the carts of Constant.uid. Checkout stores the
 * cart's position and asks the view model to validate that cart. When isReadyForPayment turns
 * true, the fragment resets the flag and opens ConfirmPaymentFragment, which uses the same view
 * model. Editing a product opens the product screen for a result, and an OK result reloads the
 * carts.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lantarex.globals.Constant
import com.lantarex.item.PaymentListModel
import com.lantarex.mvvm.repository.model.UpdateQuantity
import com.lantarex.mvvm.repository.model.Version
import com.lantarex.mvvm.view.adapter.CartAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.MyCartViewModel
import com.lantarex.tt.BuyProductItemDetailActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentCartNewBinding
import com.lantarex.utility.Utils

/**
 * The user's carts, one per store: change quantities, edit or remove products, open the store,
 * and check a cart out, which first has the server validate it.
 */
class CartFragment : BaseFragment<FragmentCartNewBinding, MyCartViewModel>(), CartAdapter.ICartOnClickListener {

    // Shared with MyCartActivity.
    override fun getViewModel(): MyCartViewModel = ViewModelProvider(requireActivity()).get(MyCartViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_cart_new

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view is bound, which attaches it to the list.
        mViewModel?.let { it.mCartAdapter = it.mCartAdapter ?: CartAdapter(it.mCartList, this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this screen fetches the carts again.
        mViewModel?.getMyCart(Constant.uid)
        // A cart the server found valid goes on to its checkout.
        mViewModel?.isReadyForPayment?.observe(viewLifecycleOwner) {
            if (it) {
                // Reset before navigating, because a new observer receives the latest value; left
                // true, it would open the checkout again when the view is recreated.
                mViewModel?.isReadyForPayment?.value = false
                setFragment(ConfirmPaymentFragment())
            }
        }
    }

    override fun checkoutClick(position: Int, version: Version) {
        // Stored on the shared view model before validation starts, so the position is already set
        // when isReadyForPayment can fire.
        mViewModel?.mItemPositionPayment = position
        mViewModel?.validateCart(version)
    }

    override fun onClickMerchantName(position: Int, idKard: Long?) {
        // A cart with no id opens nothing.
        idKard?.let { Utils.goToSpecialPage(context, it, false) }
    }

    override fun deleteProduct(cartItemId: Int, version: Int) {
        mViewModel?.deleteProduct(cartItemId, version)
    }

    override fun modifyQuantity(cartId: Int, product: UpdateQuantity, version: Int) {
        mViewModel?.modifyQuantity(cartId, product, version)
    }

    /**
     * Opens the product with its chosen options; saving there updates this cart item.
     */
    override fun editProduct(cartId: Int, cartItemId: Int, version: Int) {
        // The item is found by cart id and then by item id in the current list; if either is
        // missing, nothing opens.
        val item = mViewModel?.mCartList?.firstOrNull { it.cartId == cartId }
            ?.cartItems?.firstOrNull { it.id == cartItemId } ?: return
        startActivityForResult(Intent(context, BuyProductItemDetailActivity::class.java)
            .putExtra(BuyProductItemDetailActivity.PRODUCT_ITEM, PaymentListModel(item))
            .putExtra(BuyProductItemDetailActivity.CART_ID, cartId)
            .putExtra(BuyProductItemDetailActivity.CART_ITEM_ID, cartItemId)
            .putExtra(BuyProductItemDetailActivity.CART_ITEM_VERSION, version), REQUEST_EDIT_PRODUCT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a saved edit reloads the carts; a cancelled edit leaves the list as it is.
        if (requestCode == REQUEST_EDIT_PRODUCT && resultCode == Activity.RESULT_OK) {
            mViewModel?.getMyCart(Constant.uid)
        }
    }

    companion object {
        const val REQUEST_EDIT_PRODUCT = 300
    }
}
