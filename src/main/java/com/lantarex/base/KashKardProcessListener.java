package com.lantarex.base;

import com.lantarex.item.WalletCreditCard;

import java.util.List;

/**
 * interface help transfer add card request from child to parent
 *
 */
public interface KashKardProcessListener {
	/**
	 * Child reports one new card; onGetAllCreditCards passes the whole list.
	 */
	public void onAddCreditCard(WalletCreditCard creditCard);
	public void onGetAllCreditCards(List<WalletCreditCard> cards);
}
