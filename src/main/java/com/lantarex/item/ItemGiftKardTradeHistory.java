/*
 * An empty Serializable type with no fields or methods.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemGiftKardTradeHistory implements Serializable{
}
