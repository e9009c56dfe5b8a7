/*
 * Declares the accessors a shop item must offer to be shown alongside point-based shopping,
 * including a status string built with the supplied Resources.
 */
package com.lantarex.item;

import android.content.res.Resources;

public interface ItemShopWithPointInterface {
    public String getMerchantName();
    public double getDiscount();
    public String getDisplayName();
    public String getCategory();
    public String getStatus(Resources res);
    public String getPriceFormat();
    public String getImage();
    public String getPoint();
    public int getType();
	public int getHasRedeemByPoint();
}
