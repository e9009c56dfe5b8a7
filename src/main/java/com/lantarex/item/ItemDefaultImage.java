/*
 * Supplies default logo and background image addresses for places, taken from one JSON object that
 * is either passed in or read from a cached request result. getDefaultImageValue first picks a
 * category-wide pair from that object's flat keys. Then, except for category 8, it tries a more
 * specific list keyed by the place id inside a nested group and picks one entry at random. The
 * per-category string fields are filled only by the JSON constructor; getDefaultImageValue ignores
 * them and reads sourceResult directly.
 */
package com.lantarex.item;

import com.lantarex.database.CacheDatabase;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemDefaultImage {
    /**
     * Null when there is no data, in which case getDefaultImageValue returns an empty logo and
     * background.
     */
    JSONObject sourceResult;

    String foodImage;

    String nightLifeImage;

    String entertainmentImage;

    String coffeeImage;

    String shoppingImage;

    String cstoreImage;

    String foodIcon;

    String nightLifeIcon;

    String entertainmentIcon;

    String coffeeIcon;

    String shoppingIcon;

    String cstoreIcon;

    /**
     * The object is dereferenced without a null check; optString gives "" for any missing key.
     */
    public ItemDefaultImage(JSONObject object) {
        sourceResult = object;
        foodImage = object.optString("foodImage");
        nightLifeImage = object.optString("nightLifeImage");
        entertainmentImage = object.optString("entertainmentImage");
        coffeeImage = object.optString("coffeeImage");
        shoppingImage = object.optString("shoppingImage");
        cstoreImage = object.optString("cstoreImage");
        foodIcon = object.optString("foodIcon");
        nightLifeIcon = object.optString("nightLifeIcon");
        entertainmentIcon = object.optString("entertainmentIcon");
        coffeeIcon = object.optString("coffeeIcon");
        shoppingIcon = object.optString("shoppingIcon");
        cstoreIcon = object.optString("cstoreIcon");

    }
    

    /**
     * Uses the first object of the cached JSON array. A missing cache entry, unparsable JSON or an
     * empty array is caught and leaves sourceResult null. This constructor does not fill the
     * per-category string fields.
     */
    public ItemDefaultImage() {
        try {
            CacheDatabase.RequestCacheItem queryValueResult = CacheDatabase.getInstance().getRequestCacheResult("save_key_foursquare_category_default_iamge");
            String responseString = queryValueResult.content;
            JSONArray responseJson = new JSONArray(responseString);
            sourceResult = responseJson.getJSONObject(0);

        } catch (Exception ignored) {

        }

    }


    public String getFoodImage() {
        return foodImage;
    }

    public String getNightLifeImage() {
        return nightLifeImage;
    }

    public String getEntertainmentImage() {
        return entertainmentImage;
    }

    public String getCoffeeImage() {
        return coffeeImage;
    }

    public String getShoppingImage() {
        return shoppingImage;
    }

    public String getFoodIcon() {
        return foodIcon;
    }

    public String getNightLifeIcon() {
        return nightLifeIcon;
    }

    public String getEntertainmentIcon() {
        return entertainmentIcon;
    }

    public String getCoffeeIcon() {
        return coffeeIcon;
    }

    public String getShoppingIcon() {
        return shoppingIcon;
    }

    public String getCstoreImage() {
        return cstoreImage;
    }

    public String getCstoreIcon() {
        return cstoreIcon;
    }


    /**
     * Example: categoryId 3 with id "123" first takes entertainmentIcon and entertainmentImage,
     * then looks for sourceResult["factual"][0]["f123"]; if that list holds entries, one chosen at
     * random replaces both values, otherwise the entertainment pair is returned.
     */
    public KonnectTemplateImage getDefaultImageValue(String fourSquareId, int categoryId) {

        String newFourSquareId;

        // Category 0 reads from the "gasStation" group, every other category from "factual"
        String gasStationChild = "gasStation";
        if (categoryId != 0) {
            gasStationChild = "factual";
            // The id gets an "f" prefix, so "123" becomes "f123"; a null id becomes "fnull"
            // through concatenation.
            newFourSquareId = "f" + fourSquareId;
        } else {
            // fourSquareId must not be null on this branch, because equals and toLowerCase run
            // before any try. "76" maps to "vk_76", and other ids are lowercased, so "ABC" becomes
            // "abc".
            if (fourSquareId.equals("76")) {
                newFourSquareId = "vk_76";
            } else {
                newFourSquareId = fourSquareId.toLowerCase();
            }
        }

        KonnectTemplateImage result = new KonnectTemplateImage();
        if (sourceResult == null || sourceResult.equals("")) {
            result.setBackgound("");
            result.setLogo("");
            return result;
        }
        // Categories 1 to 6 map to named pairs; 0, 7, 8 and any other value fall to the
        // otherBusiness keys.
        switch (categoryId) {

            case 1:
                result.setLogo(sourceResult.optString("foodIcon"));
                result.setBackgound(sourceResult.optString("foodImage"));
                break;
            case 2:
                result.setLogo(sourceResult.optString("nightLifeIcon"));
                result.setBackgound(sourceResult.optString("nightLifeImage"));
                break;
            case 3:
                result.setLogo(sourceResult.optString("entertainmentIcon"));
                result.setBackgound(sourceResult.optString("entertainmentImage"));
                break;
            case 4:
                result.setLogo(sourceResult.optString("coffeeIcon"));
                result.setBackgound(sourceResult.optString("coffeeImage"));
                break;
            case 5:
                result.setLogo(sourceResult.optString("shoppingIcon"));
                result.setBackgound(sourceResult.optString("shoppingImage"));
                break;
            case 6:
                result.setLogo(sourceResult.optString("cstoreIcon"));
                result.setBackgound(sourceResult.optString("cstoreImage"));
                break;
            default:
                result.setLogo(sourceResult.optString("otherBusinessIcon"));
                result.setBackgound(sourceResult.optString("otherBusiness"));
                break;
        }
        // Category 8 keeps the generic category images
        if (categoryId == 8) {
            return result;
        }
        try {
            try {
                JSONArray myarray = sourceResult.getJSONArray(gasStationChild).getJSONObject(0)
                        .getJSONArray(newFourSquareId);
                int valuePositon = 0;
                // The random index is drawn only when there is more than one entry, giving 0 to 2
                // for three entries. An empty array still asks for index 0, which throws and leads
                // into the fallback below.
                if (myarray.length() > 1) {
                    Random r = new Random();
                    valuePositon = r.nextInt(myarray.length());
                }

                result.setLogo(myarray.getJSONObject(valuePositon).optString("logo"));
                result.setBackgound(myarray.getJSONObject(valuePositon).optString("background"));

            } catch (Exception e) {
                // For non-zero categories, a missing or empty id list keeps the pair chosen by the
                // switch.
                if (!(categoryId == 0)) {
                    return result;
                }

                // Category 0 falls back to the "defaults" list in the same gasStation group, with
                // the same random pick.
                JSONArray myarray = sourceResult.getJSONArray(gasStationChild).getJSONObject(0).getJSONArray("defaults");
                int valuePositon = 0;
                if (myarray.length() > 1) {
                    Random r = new Random();
                    valuePositon = r.nextInt(myarray.length());
                }

                result.setLogo(myarray.getJSONObject(valuePositon).optString("logo"));
                result.setBackgound(myarray.getJSONObject(valuePositon).optString("background"));
            }
        } catch (Exception e) {
            // If the defaults list is also missing, category 0 keeps the otherBusiness pair from
            // the switch.
            e.printStackTrace();
        }

        return result;

    }
}
