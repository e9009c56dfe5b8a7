/*
 * Parses a hotel coupon from JSON into fixed fields, with equality and hashing based only on id
 * and type.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemCouponHotel implements Serializable {
    private long id;
    private int type;
    private String name;
    private String expireDate;
    private String image;
    private long fkKard;
    private long fkUser;
    private String description;

    private double price;

    /**
     * Missing keys give 0 for numbers and an empty string for text; price is read from the prices
     * key and falls back to 0 explicitly.
     */
    public ItemCouponHotel(JSONObject obj) {
        id = obj.optLong("idCoupons");
        type = obj.optInt("couponType");
        name = obj.optString("couponName");
        expireDate = obj.optString("expireDate");
        image = obj.optString("imageUrl");
        fkKard = obj.optLong("fkKard");
        fkUser = obj.optLong("fkUser");
        description = obj.optString("description");
        price = obj.optDouble("prices", 0);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public long getFkKard() {
        return fkKard;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemCouponHotel)) {
            return false;
        }

        ItemCouponHotel coupon = (ItemCouponHotel) o;
        // Coupons with the same id but a different type are unequal; name, price and all other
        // fields are ignored.
        if (this.getId() == coupon.getId() && this.getType() == coupon.getType()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its halves, then adds type, matching equals;
        // for example id 5 and type 2 give 31*5+2 = 157.
        return 31 * (int) (id ^ (id >>> 32)) + type;
    }
}
