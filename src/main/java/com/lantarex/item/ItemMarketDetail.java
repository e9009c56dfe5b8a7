/*
 * Holds one merchant's listing data, filled by one of three constructors (from a merchant object,
 * a zone model or a JSON object), each covering a different set of fields. Any field a constructor
 * does not touch keeps its Java default of 0, false or null. The zone-model and JSON constructors
 * catch every exception and stop at that point, so an object can come out partly filled.
 */
package com.lantarex.item;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantarex.mvvm.repository.model.CategoryItem;
import com.lantarex.mvvm.repository.model.KonnectZoneModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemMarketDetail implements Serializable {
    /**
     * Starts empty. The VSKard constructor replaces it with the merchant's list, while the other
     * two constructors append to it.
     */
    private ArrayList<ItemMarketCategory> categories = new ArrayList<>();
    /**
     * Only the JSON constructor fills this, adding one entry per element of "cashbackConfigs".
     */
    private ArrayList<CashBackConfigItem> cashBackConfigList = new ArrayList<>();
    private long fkUser;
    private String imageSmall;
    private String imageMedium;
    private double distanceUser;
    private String kardName;
    private String cityName;
    private String latitude;
    private String longitude;
    private float starRank;
    private boolean knZone;
    private int idZoneG;
    private String openHour;
    private String closeHour;
    private String logo;
    private int isTrade;
    private String phone;
    private String imageLarge;
    private long idKards;
    private int fkKardType;
    private long idKonnects;
    private double storeDiscount;
    private double cashbackMax;
    private String cashBackMaxValueType;
    private String subCategory;
    private String originalImage;
    private String layer3;
    private int konnectLabel;
    private int taxPercent;
    /**
     * Only the JSON constructor sets the two air pay fields; objects built the other ways keep
     * false and 0.
     */
    private boolean hasEnableAirPay;
    private long airPayConfigurationId;

    public ItemMarketDetail() {
    }

    /**
     * Copies the merchant fields one to one. The discount arrives as text and goes through
     * Double.parseDouble, which nothing here catches, so a non-numeric value throws out of this
     * constructor. The cashback configs, layer3, tax and air pay fields stay at their defaults.
     */
    public ItemMarketDetail(VSKard pMerchant) {
        fkUser = pMerchant.getFkUser();
        imageSmall = pMerchant.getImageSmall();
        imageMedium = pMerchant.getImageMedium();
        imageLarge = pMerchant.getImageLarge();
        idKards = pMerchant.getFkKard();
        fkKardType = pMerchant.getFkKardType();
        distanceUser = pMerchant.getDistanceUser();
        kardName = pMerchant.getKardName();
        cityName = pMerchant.getCityName();
        latitude = pMerchant.getLatitude();
        longitude = pMerchant.getLongitude();
        starRank = (float) pMerchant.getStarRankVSKard();
        knZone = pMerchant.getIsKnZone();
        idZoneG = pMerchant.getIdZoneG();
        isTrade = pMerchant.getIsTraded();
        phone = pMerchant.getPhoneWork();
        idKonnects = pMerchant.getIdKonnects();
        openHour = pMerchant.getOpenHour();
        closeHour = pMerchant.getCloseHour();
        logo = pMerchant.getLogo();
        // Stores the list reference returned by getCategories; no copy is made here.
        categories = pMerchant.getCategories();
        storeDiscount = Double.parseDouble(pMerchant.getStoreDiscount());
        cashbackMax = pMerchant.getCashBackMax();
        originalImage = pMerchant.getOriginalImage();
    }

    /**
     * Reads the model's values in order inside one try block. If a call fails, for example
     * floatValue on a null star rank, the fields after it stay unset and the error is only
     * printed.
     */
    public ItemMarketDetail(KonnectZoneModel pMerchant) {
        try {
            fkUser = pMerchant.getFkUser();
            imageSmall = pMerchant.getImageSmall();
            imageMedium = pMerchant.getImageMedium();
            imageLarge = pMerchant.getImageLarge();
            idKards = pMerchant.getIdKards();
            fkKardType = pMerchant.getFkKardType();
            distanceUser = pMerchant.getDistanceUser();
            kardName = pMerchant.getKardName();
            cityName = pMerchant.getCityName();
            latitude = String.valueOf(pMerchant.getLatitude());
            longitude = String.valueOf(pMerchant.getLongitude());
            starRank = pMerchant.getStarRank().floatValue();
            knZone = pMerchant.getKnZone();
            idZoneG = pMerchant.getIdZoneG();
            isTrade = pMerchant.isTraded();
            phone = pMerchant.getPhone();
            idKonnects = pMerchant.getIdKonnects().intValue();
            openHour = String.valueOf(pMerchant.getOpenHour());
            closeHour = String.valueOf(pMerchant.getCloseHour());
            logo = pMerchant.getLogo();
            // Wraps each category item in an ItemMarketCategory and appends it to the field's
            // initial empty list.
            for (CategoryItem categoryItem : pMerchant.getCategories()) {
                categories.add(new ItemMarketCategory(categoryItem));
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * A null argument returns at once and leaves every field at its default. Most numeric fields
     * fall back to -1 when their key is absent, while isTrade and idZoneG fall back to 0, the two
     * booleans to false and text fields to "".
     */
    public ItemMarketDetail(JSONObject pJsonObject) {
        if (pJsonObject == null) return;
        try {
            fkUser = pJsonObject.optLong("fkUser", -1);
            imageSmall = pJsonObject.optString("imageSmall");
            imageMedium = pJsonObject.optString("imageMedium");
            imageLarge = pJsonObject.optString("imageLarge");
            layer3 = pJsonObject.optString("layer3");
            idKards = pJsonObject.optLong("idKards", -1);
            konnectLabel = pJsonObject.optInt("konnectLabel", -1);
            fkKardType = pJsonObject.optInt("fkKardType", -1);
            distanceUser = pJsonObject.optDouble("distanceUser", -1);
            kardName = pJsonObject.optString("kardName");
            cityName = pJsonObject.optString("cityName");
            latitude = pJsonObject.optString("latitude");
            longitude = pJsonObject.optString("longitude");
            starRank = (float) pJsonObject.optDouble("starRank", -1);
            knZone = pJsonObject.optBoolean("knZone", false);
            storeDiscount = pJsonObject.optDouble("storeDiscount", -1);
            taxPercent = pJsonObject.optInt("taxPercent", -1);
            isTrade = pJsonObject.optInt("isTraded");
            phone = pJsonObject.optString("phone");
            // The JSON key is "subCategoryName", not "subCategory".
            subCategory = pJsonObject.optString("subCategoryName");
            idZoneG = pJsonObject.optInt("idZoneG");
            idKonnects = pJsonObject.optLong("idKonnects", -1);
            openHour = pJsonObject.optString("openHour");
            closeHour = pJsonObject.optString("closeHour");
            logo = pJsonObject.optString("logo");
            cashbackMax = pJsonObject.optDouble("cashbackMax", -1);
            cashBackMaxValueType = pJsonObject.optString("cashBackMaxValueType", "");
            originalImage = pJsonObject.optString("originalImage", "");
            hasEnableAirPay = pJsonObject.optBoolean("hasEnableAirPay", false);
            airPayConfigurationId = pJsonObject.optLong("airPayConfigurationId", -1);
            // Gson decodes the categories from the array's JSON text. An absent, non-array or
            // empty "categories" leaves the list empty.
            if (pJsonObject.has("categories")) {
                JSONArray categoryArray = pJsonObject.optJSONArray("categories");
                if (categoryArray != null && categoryArray.length() > 0) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ItemMarketCategory objects rather than generic maps.
                    Type listType = new TypeToken<List<ItemMarketCategory>>() {
                    }.getType();
                    categories.addAll((Collection<ItemMarketCategory>) new Gson().fromJson(categoryArray.toString(), listType));
                }
            }
            if (pJsonObject.has("cashbackConfigs")) {
                JSONArray cashBackConfigArray = pJsonObject.optJSONArray("cashbackConfigs");
                if (cashBackConfigArray != null) {
                    // getJSONObject throws when an element is not an object. The outer catch then
                    // ends the loop, and the configs parsed before that element are kept.
                    for (int i = 0; i < cashBackConfigArray.length(); i++) {
                        cashBackConfigList.add(new CashBackConfigItem(cashBackConfigArray.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    public void setFkUser(long fkUser) {
        this.fkUser = fkUser;
    }

    public long getFkUser() {
        return fkUser;
    }

    public String getImageMedium() {
        return imageMedium;
    }

    public void setIdKards(long idKards) {
        this.idKards = idKards;
    }

    public long getIdKards() {
        return idKards;
    }

    public double getDistanceUser() {
        return distanceUser;
    }

    public String getKardName() {
        return kardName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public float getStarRank() {
        return starRank;
    }

    public boolean isKnZone() {
        return knZone;
    }

    public double getStoreDiscount() {
        return storeDiscount;
    }

    /**
     * Returns the raw traded value as an int, which is 0 when the JSON lacks "isTraded".
     */
    public int isTrade() {
        return isTrade;
    }

    public void setIsTrade(int isTrade) {
        this.isTrade = isTrade;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public int getIdZoneG() {
        return idZoneG;
    }

    public long getIdKonnects() {
        return idKonnects;
    }

    public void setIdKonnects(long idKonnects) {
        this.idKonnects = idKonnects;
    }

    public String getOpenHour() {
        return openHour;
    }

    public String getCloseHour() {
        return closeHour;
    }

    public String getLogo() {
        return logo;
    }

    public double getCashbackMax() {
        return cashbackMax;
    }

    public String getCashBackMaxValueType() {
        return cashBackMaxValueType;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    /**
     * Returns the list itself, so a caller that adds or removes entries changes this object's
     * data.
     */
    public ArrayList<ItemMarketCategory> getCategories() {
        return categories;
    }

    public ArrayList<CashBackConfigItem> getCashBackConfigList() {
        return cashBackConfigList;
    }

    public boolean hasEnableAirPay() {
        return hasEnableAirPay;
    }

    public long getAirPayConfigurationId() {
        return airPayConfigurationId;
    }
}
