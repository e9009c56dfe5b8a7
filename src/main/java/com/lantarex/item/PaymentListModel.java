/*
 * Cart and payment line for one product, built from an ItemProduct, a ProductItem, another
 * PaymentListModel or a product JSON object. It holds price text, the chosen count and the
 * product's attributes, whose checked options feed getOptionText. Prices are kept as strings and
 * parsed on demand. final_price and count_selected together drive the point figures, which Utils
 * formats or computes with pointToPrice. The cart flag, spinner flag and note change after
 * construction only through setters.
 */
package com.lantarex.item;

import android.text.TextUtils;

import com.lantarex.mvvm.repository.model.Attribute;
import com.lantarex.mvvm.repository.model.ProductItem;
import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentListModel implements Serializable {
    private String idProduct;
    private String merchantName;
    private int fkUser;
    private String img_url;
    private String name;
    private String description;
    private String discount;
    private double cashBackAmount = 0;
    private String cashBackType = "";
    private String price;
    private String discountPrice;
    private String pointToPrice;
    private int isPointRedeem;
    private int stockInUse;
    private int stockRemain;
    private boolean haveTax;
    private double taxPercent;
    private ArrayList<ProductAttribute> productAttributes;
    private boolean add_to_cart = false;
    /**
     * Count the user picked. It starts at 1, and the JSON constructor replaces it with quantity
     * when that key is present. The point methods multiply it by final_price.
     */
    private int count_selected = 1;
    /**
     * Price used for points: copied from the source object in the other constructors, or derived
     * from orig_price and discountPrice in the JSON one.
     */
    private double final_price = 0;
    private boolean spinnerSelectionChange = false;
    private Long idZoneG;
    private int quantity;
    private boolean isVirtual;
    private String optionText;
    private long idMerchant;
    private String note = "";

    /**
     * The empty list made first is replaced by whatever item.getProductAttributes returns, so this
     * object holds that list rather than a new one. Fields not read here, such as count_selected
     * and note, keep their declared starting values.
     */
    public PaymentListModel(ItemProduct item) {
        this.productAttributes = new ArrayList<>();
        this.idProduct = String.valueOf(item.getIdProducts());
        this.merchantName = item.getMerchantName();
        this.fkUser = (int) item.getFkUser();
        this.img_url = item.getUrlImage();
        this.name = item.getTitle();
        this.description = item.getDescription() ;
        this.discount = String.valueOf(item.getDiscount());
        this.cashBackAmount = item.getCaskBackAmount();
        this.cashBackType = item.getCashBackType();
        this.price = String.valueOf(item.getPrice());
        this.discountPrice = String.valueOf(item.getDiscountPrice());
        this.final_price = item.getFinal_price();
        this.pointToPrice = String.valueOf(item.getPointToPrice());
        this.isPointRedeem = item.getIsPointRedeem();
        this.stockInUse = item.getStockInUse();
        this.stockRemain = item.getStockRemain();
        this.haveTax = item.isHaveTax();
        this.taxPercent = item.getTaxPercent();
        this.productAttributes = item.getProductAttributes() ;
        this.spinnerSelectionChange = false;
        this.idZoneG = Long.valueOf(item.getIdZoneG());
        this.quantity = item.getQuantity();
        this.isVirtual = item.getIsVirtual();
    }

    /**
     * Copies every field read by the getters below except count_selected, add_to_cart and note,
     * which restart at 1, false and empty. The attribute list is the same list object as the
     * source's, since getProductAttributes returns the field itself, so checking an option in one
     * shows in both.
     */
    public PaymentListModel(PaymentListModel item) {
        this.productAttributes = new ArrayList<>();
        this.idProduct = item.getIdProduct();
        this.merchantName = item.getMerchantName();
        this.fkUser = item.getFkUser();
        this.img_url = item.getImg_url();
        this.name = item.getName();
        this.description = item.getDescription();
        this.discount = item.getDiscount();
        this.cashBackAmount = item.getCashBackAmount();
        this.cashBackType = item.getCashBackType();
        this.price = item.getPrice();
        this.discountPrice = item.getDiscountPrice();
        this.final_price = item.getFinal_price();
        this.pointToPrice = item.getPointToPrice();
        this.isPointRedeem = item.getIsPointRedeem();
        this.stockInUse = item.getStockInUse();
        this.stockRemain = item.getStockRemain();
        this.haveTax = item.isHaveTax();
        this.taxPercent = item.getTaxPercent();
        this.productAttributes =item.getProductAttributes() ;
        this.spinnerSelectionChange = item.isSpinnerSelectionChange();
        this.idZoneG = item.getIdZoneG();
        this.quantity = item.getQuantity();
        this.isVirtual = item.getIsVirtual();
    }

    /**
     * Fills from a ProductItem. fkUser, pointToPrice and isPointRedeem are not read and keep their
     * defaults, so pointToPrice stays null and the three point methods fall back to their zero
     * results for this object.
     */
    public PaymentListModel(ProductItem item) {
        this.productAttributes = new ArrayList<>();
        this.idProduct = String.valueOf(item.getIdProducts());
        this.img_url = item.getUrlImage();
        this.name = item.getTitle();
        this.discount = String.valueOf(item.getDiscount());
        this.cashBackAmount = item.getCaskBackAmount();
        this.cashBackType = item.getCashBackType();
        this.price = String.valueOf(item.getOrig_price());
        this.discountPrice = String.valueOf(item.getDiscountPrice());
        this.final_price = item.getFinal_price();
        this.stockInUse = item.getStockInUse();
        this.stockRemain = item.getStockInUse();
        this.haveTax = item.getHaveTax();
        this.taxPercent = item.getTaxPercent();
        // getProductConvertAttributes appends into the productAttributes field and returns it, so
        // the list must be created at the top of the constructor; otherwise the append would hit
        // null.
        this.productAttributes = getProductConvertAttributes(item.getListAttribute());
        this.description = item.getDescription();
        this.quantity = item.getQuantity();
        this.merchantName = item.getMerchantName();
        this.idZoneG = Long.valueOf(item.getIdZoneG());
    }



    /**
     * Only JSONException is caught. A null object, or non-numeric orig_price text such as "null",
     * throws out of the constructor.
     */
    public PaymentListModel(JSONObject jsonArray) {
        this.productAttributes = new ArrayList<>();
        try {
            idProduct = jsonArray.optString("idProducts");
            merchantName = jsonArray.optString("merchantName");
            fkUser = jsonArray.optInt("fkUser");
            img_url = jsonArray.optString("urlImage");
            name = jsonArray.optString("title");
            description = jsonArray.optString("description", "");
            discount = jsonArray.optString("discount", "0");
            cashBackAmount = jsonArray.optDouble("caskBackAmount", 0);
            cashBackType = jsonArray.optString("cashBackType", "");
            price = jsonArray.optString("orig_price", "0");
            discountPrice = jsonArray.optString("discountPrice", "0");
            // A set discount price replaces the original price
            final_price = Double.parseDouble(price);
            // A zero value or the text "null" means no discount. With orig_price "10",
            // discountPrice "8" gives 8.0, and "0" or "0.0" gives 10.0.
            if(!discountPrice.equalsIgnoreCase("null") && Double.parseDouble(discountPrice) != 0)
                final_price = Double.parseDouble(discountPrice);

            pointToPrice = jsonArray.optString("pointToPrice", "0");
            isPointRedeem = jsonArray.optInt("isPointRedeem", 0);

            stockInUse = jsonArray.optInt("stockInUse");
            // Remaining stock starts equal to stock in use; only setStockRemain changes it later.
            stockRemain = stockInUse;
            haveTax = jsonArray.optBoolean("haveTax");
            // Read as a double, so 7.5 stays 7.5. Without tax it stays 0.
            if (haveTax)
                taxPercent = jsonArray.optDouble("taxPercent", 0);
            // Skipped when the key is absent or its text is exactly an empty array. A value that
            // is not an array throws JSONException from getJSONArray; the catch then leaves
            // idZoneG and quantity at their defaults and count_selected at 1.
            if (jsonArray.has("listAttribute") && !"[]".equalsIgnoreCase(jsonArray.optString("listAttribute"))) {
                JSONArray jsonData = jsonArray.getJSONArray("listAttribute");
                // Each attribute receives the product-level pointToPrice, read as a number with 0
                // as default, to pass on to its options.
                for (int i = 0; i < jsonData.length(); i++)
                    productAttributes.add(new ProductAttribute(jsonData.getJSONObject(i), jsonArray.optDouble("pointToPrice", 0)));
            }
            idZoneG = jsonArray.optLong("idZoneG");
            // -1 marks a missing quantity: {"quantity":3} sets count_selected to 3, while no key
            // keeps count_selected at 1 and leaves quantity at -1.
            quantity = jsonArray.optInt("quantity", -1);
            if (quantity != -1) {
                count_selected = quantity;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isAdd_to_cart() {
        return add_to_cart;
    }

    public int getFkUser() {
        return fkUser;
    }

    public void setAdd_to_cart(boolean add_to_cart) {
        this.add_to_cart = add_to_cart;
    }

    public String getIdProduct() {
        return idProduct;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getImg_url() {
        return img_url;
    }

    @Deprecated
    public String getDiscount() {
        return discount;
    }

    /**
     * Parses the discount text on each call; null, "null" or any other non-numeric text gives 0
     * instead of throwing.
     */
    public double getDiscountNumber() {
        try {
            return Double.parseDouble(discount);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getCashBackAmount() {
        return cashBackAmount;
    }

    public String getCashBackType() {
        return cashBackType;
    }

    public int getStockInUse() {
        return stockInUse;
    }

    public int getStockRemain() {
        return stockRemain;
    }

    public void setStockRemain(int stockRemain) {
        this.stockRemain = stockRemain;
    }

    public boolean isHaveTax() {
        return haveTax;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public String getPointToPrice() {
        return pointToPrice;
    }

    /**
     * Returns the internal list itself, so callers that change options change this object's state.
     */
    public ArrayList<ProductAttribute> getProductAttributes() {
        return productAttributes;
    }

    public int getCount_selected() {
        return count_selected;
    }

    public void setCount_selected(int count_selected) {
        this.count_selected = count_selected;
    }

    public double getFinal_price() {
        return final_price;
    }

    public void setFinal_price(double final_price) {
        this.final_price = final_price;
    }

    public boolean isSpinnerSelectionChange() {
        return spinnerSelectionChange;
    }

    public void setSpinnerSelectionChange(boolean spinnerSelectionChange) {
        this.spinnerSelectionChange = spinnerSelectionChange;
    }

    public String getDescription() {
        return description;
    }

    public Long getIdZoneG() {
        return idZoneG;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean getIsVirtual() {
        return isVirtual;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getIsPointRedeem() {
        return isPointRedeem;
    }

    /**
     * Collects the value of every checked option across all attributes, in attribute then option
     * order, joined with a comma and a space. Example: Size with M checked, and Color with Red
     * checked and Blue not, gives "M, Red". With no checked options the result is an empty string.
     */
    public String getOptionText() {
        List<String> stringsTmp = new ArrayList<>();
        for (ProductAttribute productAttribute : productAttributes) {
            List<String> strings = new ArrayList<>();
            for (OptionAttribute optionAttribute : productAttribute.getOptionArray()) {
                if (optionAttribute.isChecked()) {
                    strings.add(optionAttribute.getValue());
                }
            }
            stringsTmp.addAll(strings);
        }

        return TextUtils.join(", ", stringsTmp);
    }

    /**
     * Uses the original price string, not final_price or the selected count, so it ignores both
     * discount and quantity. Text that cannot be parsed, or a null price or pointToPrice, falls
     * back to "0 Pt".
     */
    public String getOriginPointString() {
        try {
            double price = Double.parseDouble(getPrice());
            double pointToPrice = Double.parseDouble(getPointToPrice());

            return Utils.getPointString(price, pointToPrice);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "0 Pt";
    }

    /**
     * Uses the discounted unit price times the selected count: final_price 8.0 with count 3 passes
     * 24.0 to Utils.getPointString. A pointToPrice that cannot be parsed gives "0 Pt".
     */
    public String getFinalPointString() {
        try {
            double finalPrice = getFinal_price();
            double quantity = getCount_selected();
            double pointToPrice = Double.parseDouble(getPointToPrice());

            return Utils.getPointString(finalPrice * quantity, pointToPrice);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "0 Pt";
    }

    /**
     * Numeric form of getFinalPointString, built the same way with Utils.getPoint and falling back
     * to 0.
     */
    public double getFinalPoint() {
        try {
            double finalPrice = getFinal_price();
            double quantity = getCount_selected();
            double pointToPrice = Double.parseDouble(getPointToPrice());

            return Utils.getPoint(finalPrice * quantity, pointToPrice);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends converted attributes to the productAttributes field and returns that same list, so
     * calling it again adds the same attributes twice. A null argument throws
     * NullPointerException.
     */
    public ArrayList<ProductAttribute> getProductConvertAttributes(ArrayList<Attribute> productAttributesList) {
        for (int i = 0; i < productAttributesList.size(); i++) {
            ProductAttribute productAttribute = new ProductAttribute(productAttributesList.get(i));
            productAttributes.add(productAttribute);
        }

        return productAttributes;
    }

    public String getNote() { return note; }

    public void setNote(String note) { this.note = note; }
}
