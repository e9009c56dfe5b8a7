package com.lantarex.base;

import com.lantarex.item.WalletCreditCard;

import java.util.ArrayList;
import java.util.List;

/**
 * this class help implement KashKardProcessListener, this class is to use for wallet and gift
 * meanwhile, implement common method and pagesize, pageindex
 */

public class BaseWalletGiftFragmentActivity extends BaseBackFragmentActivity
	implements KashKardProcessListener{
	
	/**
	 * Paging starts at page 1, with ten items per page.
	 */
	protected final int PAGE_INDEX = 1;
	protected final int PAGE_SIZE = 10;
	List<WalletCreditCard> creditCards = new ArrayList<WalletCreditCard>();
	@Override
	public void onAddCreditCard(WalletCreditCard mWalletCreditCard) {
		creditCards.add(mWalletCreditCard);
	}

	@Override
	public void onGetAllCreditCards(List<WalletCreditCard> cards) {
		// Replaces the list with the caller's, so later adds go into that same list.
		this.creditCards = cards;
	}
}
