/*
 * Builds JSON bodies for adding and updating cart items from a PaymentListModel, sends them and
 * returns the raw response. Both writers share generateListAttribute, which keeps only the options
 * the user has checked.
 */
package com.lantarex.requestutils;

import com.lantarex.item.OptionAttribute;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.ProductAttribute;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartRequestUtils {

	public static String addProduct(PaymentListModel model) throws VKNetworkException, JSONException {
		JSONObject jsonObject = new JSONObject();
		// putOpt skips null values, so a model getter that returns null leaves that key out of the
		// body.
		jsonObject.putOpt("quantity", model.getCount_selected());
		jsonObject.putOpt("idProducts", model.getIdProduct());
		jsonObject.putOpt("originalPrice", model.getPrice());
		jsonObject.putOpt("discountPrice", model.getDiscountPrice());
		JSONArray array = generateListAttribute(model);
		// The attribute list is sent only when at least one attribute has a checked option.
		if(array.length() > 0) {
			jsonObject.putOpt("listAttribute", array);
		}
		jsonObject.putOpt("taxPercent", model.getTaxPercent());
		jsonObject.putOpt("idZoneG", model.getIdZoneG());
		return HttpUtils.postValueFromAllURL(LantarexConnects.getApiContextPathHttp() + "v1/cart-items", jsonObject, 30000);
	}

	public static String updateProduct(int cartId, int idCartItem, PaymentListModel model, int version) throws VKNetworkException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.putOpt("id", idCartItem);
		jsonObject.putOpt("quantity", model.getCount_selected());
		JSONArray array = generateListAttribute(model);
		if(array.length() > 0) {
			jsonObject.putOpt("listAttribute", array);
		}
		// The cart id and the caller's version go in the URL; the body holds only the item id,
		// quantity and attributes.
		return HttpUtils.putValueFromAllURL(LantarexConnects.getApiContextPathHttp() + "v1/shopping-carts/" + cartId + "?version=" + version , jsonObject, 30000);
	}

	public static JSONArray generateListAttribute(PaymentListModel model) throws JSONException {
		JSONArray array = new JSONArray();
		for(ProductAttribute m: model.getProductAttributes()){
			JSONObject jsonObjectAttr = new JSONObject();
			jsonObjectAttr.putOpt("id", m.getIdAttribute());
			jsonObjectAttr.putOpt("name", m.getName());
			jsonObjectAttr.putOpt("type", m.getType());
			// An attribute with no checked option is left out entirely. For example, a Size
			// attribute with S unchecked and M checked yields one entry whose lstAttributeValue
			// holds only M.
			boolean check = false;
			JSONArray arrayOption = new JSONArray();
			for(OptionAttribute option : m.getOptionArray()) {
				if (option.isChecked()) {
					check = true;
					JSONObject jsonObjectOption = new JSONObject();
					jsonObjectOption.putOpt("id", option.getIdOption());
					jsonObjectOption.putOpt("valueAttribute", option.getValue());
					jsonObjectOption.putOpt("priceByAttribute", option.getPrice());
					arrayOption.put(jsonObjectOption);
				}
			}
			if (check) {
				jsonObjectAttr.putOpt("lstAttributeValue", arrayOption);
				array.put(jsonObjectAttr);
			}
		}
		return array;
	}

	public static String getNumberProductInCart(Long userId) throws VKNetworkException {
		return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "v1/shopping-carts/quantity?userId=" + userId);
	}
	
	public static String getProductDetail(Integer productId) throws VKNetworkException {
		// The product id is formatted with %s, so 42 gives "v1/shopping-carts/42/productInfo"; the
		// timeout argument is 1000*60*2, which is 120000.
		return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + String.format("v1/shopping-carts/%s/productInfo", productId), 1000*60*2);
	}
}
