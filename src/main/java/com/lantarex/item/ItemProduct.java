/*
 * Turns a product JSON object into a shop item with price, discount, cashback, stock, tax,
 * attribute options and a selection count, and exposes it through the shop-with-points interface.
 * The constructor derives the final price, the starting remaining stock and the selected count
 * from the raw fields. Point cost and formatted price are computed on each call from the original
 * price and the point rate.
 */
package com.lantarex.item;

import android.content.res.Resources;

import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemProduct implements Serializable, ItemShopWithPointInterface {

	public static final int TYPE_PRODUCT = 0;
	private long idProducts;
	private long fkUser;

	private String urlImage;
	private String title;
	private String description;
	private double discount;
	private double discountPrice;
	private double price;
	private double pointToPrice;
	private int isPointRedeem;
	private String listAttribute;
	private double caskBackAmount = 0d;
	private String cashBackType = "";
	private String merchantName;
	private int stockInUse;
	private int stockRemain;
	private boolean haveTax = false;
	private double taxPercent = 0d;
	private int count_selected = 1;
	private double final_price = 0;
	private int idZoneG;
	private int quantity;
	private boolean isVirtual;
	private ArrayList<ProductAttribute> productAttributes = new ArrayList<ProductAttribute>();
	
	/**
	 * The object must be non-null. A JSONException from the listAttribute reads is printed, and
	 * every field set after the failing step keeps its initializer value.
	 */
	public ItemProduct(JSONObject obj) {
		try
		{
			idProducts = obj.optLong("idProducts", 0);
			merchantName = obj.optString("merchantName");
			fkUser = obj.optLong("fkUser");
			urlImage = obj.optString("urlImage");
			title = obj.optString("title");			
			description = obj.optString("description","");
			price = obj.optDouble("orig_price", 0);
			discount = obj.optDouble("discount", 0d);
			caskBackAmount = obj.optDouble("caskBackAmount", 0d);
			cashBackType = obj.optString("cashBackType", "");
			discountPrice = obj.optDouble("discountPrice", 0);
			// a non-zero discount price replaces the original price
			final_price = price; 
			if(discountPrice != 0) final_price = discountPrice;
			pointToPrice = obj.optDouble("pointToPrice", 0);
			isPointRedeem = obj.optInt("isPointRedeem", 0);
			stockInUse = obj.optInt("stockInUse");
			// Remaining stock starts equal to stockInUse, and nothing in this class changes it
			// afterwards.
			stockRemain = stockInUse;
			haveTax = obj.optBoolean("haveTax");
			// Tax percent is read as an int, so 7.5 becomes 7. It stays 0 when haveTax is false or
			// missing.
			if(haveTax){
				taxPercent = obj.optInt("taxPercent");
			}
			
			// Skips the attribute list when the key is absent or its text is exactly "[]".
			// pointToPrice has to be read before this loop because each attribute is built with
			// it.
			if(obj.has("listAttribute") && !"[]".equalsIgnoreCase(obj.optString("listAttribute"))) {
				JSONArray jsonArray = obj.getJSONArray("listAttribute");
				for(int i = 0; i < jsonArray.length(); i ++) {
					productAttributes.add(new ProductAttribute(jsonArray.getJSONObject(i), pointToPrice));
				}
			}
			
			idZoneG = obj.optInt("idZoneG", 0);
			// A value of -1 marks a missing quantity and leaves count_selected at 1, while a
			// quantity of 3 sets count_selected to 3.
			quantity = obj.optInt("quantity", -1);
			if(quantity != -1) {
				count_selected = quantity;
			}
			isVirtual = obj.optBoolean("isVirtual", false);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	public String getDescription() {
		return description;
	}
	
	public int getStockInUse() {
		return stockInUse;
	}
	
	public int getStockRemain() {
		return stockRemain;
	}
	
	public boolean isHaveTax(){
		return haveTax;
	}
	
	public double getTaxPercent (){
		return taxPercent;
	}
	
	public int getCount_selected() {
		return count_selected;
	}
		
	public double getFinal_price() {
		return final_price;
	}
	
	public ArrayList<ProductAttribute> getProductAttributes() {
		return productAttributes;
	}

	public int getQuantity() {
		return quantity;
	}
	
	public boolean getIsVirtual() {
		return isVirtual;
	}
	
	public long getIdProducts() {
		return idProducts;
	}

	public long getFkUser() {
		return fkUser;
	}

	public String getTitle() {
		return title;
	}

	public String getUrlImage() {
		return urlImage;
	}
	
	@Override
	public double getDiscount() {
		return discount;
	}
	
	public double getCaskBackAmount() {
		return caskBackAmount;
	}
	
	public String getCashBackType() {
		return cashBackType;
	}
	
	@Override
	public String getMerchantName() {
		return merchantName;
	}
	
	public double getPointToPrice() {
		return pointToPrice;
	}
	
	public int getIsPointRedeem() {
		return isPointRedeem;
	}
	
	@Override
	public String getCategory() {
		return "";
	}
	@Override
	public int getType() {
		return TYPE_PRODUCT;
	}
	@Override
	public String getDisplayName() {
		return getTitle();
	}
	@Override
	public String getImage() {
		return getUrlImage();
	}
	@Override
	public String getPoint() {
		// Uses the original price, not final_price. For example, price 12.5 with pointToPrice 100
		// gives 1250, formatted as "1,250". An infinite or NaN product returns "0".
		double point = getPrice()*getPointToPrice();
		if(Double.isInfinite(point) || Double.isNaN(point)) return "0";
		point= Utils.getDouble2DecimalRoundingHALFUP(point);
		return String.format("%1$,.0f", point);
	}
	@Override
	public String getPriceFormat() {
		// Passes the original price to the currency helper, whatever the discount price is.
		return Utils.exchangeCurrency(getPrice());
	}
	@Override
	public int getHasRedeemByPoint() {
		return getIsPointRedeem();
	}
	@Override
	public String getStatus(Resources res) {
		return "";
	}
	public double getDiscountPrice() {
		return discountPrice;
	}
	public double getPrice() {
		return price;
	}
	/**
	 * final_price is set only in the constructor, so changing the price here leaves it unchanged.
	 */
	public void setPrice(double price) {
		this.price = price;
	}
		
	public String getListAttribute() {
		return listAttribute;
	}
	
	public int getIdZoneG() {
		return idZoneG;
	}
}
