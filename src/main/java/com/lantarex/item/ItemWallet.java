/*
 * Read-only holder for a gift card image, a gift item id and a transaction id. It declares no
 * constructor or setters, so the values start at null and -1.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemWallet implements Serializable{

	private String imgGiftKard = null;
	private int idGiftItem = -1;
	private int idTransaction = -1;
	

	public String getImgGiftKard() {
		return imgGiftKard;
	}

	public int getIdGiftKard() {
		return idGiftItem;
	}

	public int getIdTransaction() {
		return idTransaction;
	}


}
