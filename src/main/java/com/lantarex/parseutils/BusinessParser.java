/*
 * Turns JSON business and gas-station records into ItemLocaleze objects and sets their category,
 * group, distance and images. The two geo parsers pass each array element through
 * parserItemCategory, which maps the record's last category label to a numeric id using parallel
 * label and id tables. Each parsed item then gets a default background and logo from
 * ItemDefaultImage. A non-empty image URL from CacheDatabase, keyed by factual id, replaces the
 * background. updateTradeStatusList sends one request for all item ids and copies each returned
 * record into the matching entries of the caller's list in place.
 */
package com.lantarex.parseutils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.item.ItemDefaultImage;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.KonnectTemplateImage;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessParser {
	/**
	 * This value hits the default branch of the switch in parserItemCategory, so the combined
	 * CATEGORY_ALL tables are used.
	 */
	public static final int TYPE_CATEGORY_ALL = 100;

	/**
	 * Each id array is parallel to the label array of the same name. CATEGORY_FOOD[i] belongs to
	 * CATEGORY_LABEL_FOOD[i], so both must keep the same length and order, for example index 23
	 * pairs "Pizza" with 363.
	 */
	public static final int[] CATEGORY_FOOD = { 339, 340, 341, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369, };

	public static final int[] CATEGORY_NIGHTLIFE = { 334, 312 };

	public static final int[] CATEGORY_ENTERTAINMENT = { 318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 335, 336, 337 };

	public static final int[] CATEGORY_COFFEE = { 342 };

	public static final int[] CATEGORY_SHOPPING = { 169 };
	public static final int[] CATEGORY_CSTORE = { 138 };
	/**
	 * This is the six id arrays joined in the order food, nightlife, entertainment, coffee,
	 * shopping and convenience store, 54 ids in all. It lines up index by index with
	 * CATEGORY_LABEL_ALL.
	 */
	public static final int[] CATEGORY_ALL = { 339, 340, 341, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369, 334, 312, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 335, 336, 337, 342, 169, 138 };

	public static final String[] CATEGORY_LABEL_FOOD = { "Bagels and Donuts", "Bakeries", "Breweries", "Dessert", "Ice Cream Parlors", "Internet Cafes", "Juice Bars and Smoothies", "Restaurants", "American", "Barbecue", "Buffets", "Burgers", "Chinese", "Delis", "Diners", "Fast Food", "French", "Indian", "Italian", "Japanese", "Korean", "Mexican", "Middle Eastern", "Pizza", "Seafood", "Steakhouses", "Sushi", "Thai", "Vegan and Vegetarian", "Country Clubs", };

	public static final String[] CATEGORY_LABEL_NIGHTLIFE = { "Night Clubs", "Bars" };

	public static final String[] CATEGORY_LABEL_ENTERTAINMENT = { "Adult Entertainment", "Amusement Parks", "Billiard and Pool", "Bingo", "Bowling", "Carnivals", "Casinos and Gaming", "Circuses", "Dance Halls and Saloons", "Fairgrounds and Rodeos", "Go Carts", "Hookah Lounges", "Karaoke", "Miniature Golf", "Movie Theatres", "Music and Show Venues", "Party Centers", "Psychics and Astrologers", "Ticket Sales", };

	public static final String[] CATEGORY_LABEL_COFFEE = { "Cafes, Coffee and Tea Houses" };

	public static final String[] CATEGORY_LABEL_SHOPPING = { "Shopping Centers and Malls" };

	public static final String[] CATEGORY_LABEL_CSTORE = { "Convenience Stores" };

	public static final String[] CATEGORY_LABEL_ALL = { "Bagels and Donuts", "Bakeries", "Breweries", "Dessert", "Ice Cream Parlors", "Internet Cafes", "Juice Bars and Smoothies", "Restaurants", "American", "Barbecue", "Buffets", "Burgers", "Chinese", "Delis", "Diners", "Fast Food", "French", "Indian", "Italian", "Japanese", "Korean", "Mexican", "Middle Eastern", "Pizza", "Seafood", "Steakhouses", "Sushi", "Thai", "Vegan and Vegetarian", "Country Clubs", "Night Clubs", "Bars", "Adult Entertainment", "Amusement Parks", "Billiard and Pool", "Bingo", "Bowling", "Carnivals", "Casinos and Gaming", "Circuses", "Dance Halls and Saloons", "Fairgrounds and Rodeos", "Go Carts", "Hookah Lounges", "Karaoke", "Miniature Golf", "Movie Theatres", "Music and Show Venues", "Party Centers", "Psychics and Astrologers", "Ticket Sales", "Cafes, Coffee and Tea Houses", "Shopping Centers and Malls", "Convenience Stores", };

	/**
	 * Checks whether the string is wrapped in square brackets like a JSON array.
	 */
	public static boolean isValidJsonArray(String jarray) {
		// Only the first and last characters are checked, so leading or trailing whitespace fails
		// the test. A null argument throws, which is why both geo parsers test for null first.
		if (jarray.startsWith("[") && jarray.endsWith("]")) {
			return true;
		}
		return false;
	}

	public static void updateTradeStatusList(ArrayList<ItemLocaleze> vItemFoursquares, String latitude, String longitude) throws VKNetworkException {
		// Joins the item ids with commas, for example ids a, b and c become "a,b,c".
		StringBuilder vVids = new StringBuilder();
		for (int i = 0; i < vItemFoursquares.size(); i++) {
			if (i == 0)
				vVids.append(vItemFoursquares.get(i).getItemId());
			else
				vVids.append("," + vItemFoursquares.get(i).getItemId());
		}
		// An empty list, or ids that are all empty strings, sends no request.
		if (vVids.length() <= 0) {
			return;
		}

		try {
			// A VKNetworkException from the request propagates to the caller, and the list is left
			// unchanged.
			String dataResult = KonnectRequestUtils.getTradeStatus(vVids.toString(), latitude, longitude);
			// Every returned record is parsed before any merge starts. A JSONException is only
			// printed, so a malformed response leaves the caller's list unchanged.
			JSONArray jarr = new JSONArray(dataResult);
			ArrayList<ItemLocaleze> vListLocallezes = new ArrayList<ItemLocaleze>();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jobj = jarr.getJSONObject(i);
				ItemLocaleze itemNewLocaleze = new ItemLocaleze(jobj);
				vListLocallezes.add(itemNewLocaleze);
			}

			// Each returned record is compared with every input item. Duplicate ids in the input
			// list are all updated from the same record.
			for (int i = 0; i < vListLocallezes.size(); i++) {
				for (int j = 0; j < vItemFoursquares.size(); j++) {
					if (vItemFoursquares.get(j).getItemId().equals(vListLocallezes.get(i).getItemId())) {
						vItemFoursquares.get(j).setValuesOf(vListLocallezes.get(i), false);
					}
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public static ArrayList<ItemLocaleze> parserGeoFoursquare(String response, boolean pIsNotFilter) {
		ArrayList<ItemLocaleze> alFoursquare = new ArrayList<ItemLocaleze>();
		ItemDefaultImage objDefImg = new ItemDefaultImage();
		KonnectTemplateImage dataImg = new KonnectTemplateImage();
		// A null response, or one not bracketed like an array, returns an empty list.
		if (response != null && isValidJsonArray(response)) {

			try {
				JSONArray jarr = new JSONArray(response);
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jData = jarr.getJSONObject(i);
					ItemLocaleze itemLocaleze = parserItemCategory(jData, TYPE_CATEGORY_ALL, pIsNotFilter);
					// parserItemCategory returns null only when filtering is on and no category
					// matched. With filtering off, unmatched records are kept.
					if (pIsNotFilter && itemLocaleze == null) {
						continue;
					}

					// The branch order matters. 342 lies inside 338 to 368, so it is excluded from
					// group 1 and handled as group 4. 334 lies inside 317 to 337, so it is tested
					// before the group 3 range. Any id outside these ranges, such as 138, gets
					// group 8.
					int cat = itemLocaleze.getCategoryid();
					if ((cat >= 338 && cat <= 368) && cat != 342) {
						itemLocaleze.setCategoryGroupId(1);
						// The default image is looked up by the category id as a string together
						// with the group chosen above.
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", 1);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());
					} else if (cat == 342) {
						itemLocaleze.setCategoryGroupId(4);
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", 4);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());
					} else if (cat == 334) {
						itemLocaleze.setCategoryGroupId(2);
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", 2);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());
					} else if (cat == 169) {
						itemLocaleze.setCategoryGroupId(5);
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", 5);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());
					} else if (cat >= 317 && cat <= 337 && cat != 334) {
						itemLocaleze.setCategoryGroupId(3);
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", 3);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());
					} else {
						itemLocaleze.setCategoryGroupId(8);
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", 8);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());
					}

					// A non-empty cached URL replaces both image fields. The icon still comes from
					// the default template.
					String url = CacheDatabase.getInstance().getCacheCrosswalk(itemLocaleze.getFactualID());
					if (!url.equals("")) {
						itemLocaleze.setImage(url);
						itemLocaleze.setImageMedium(url);
					}
					itemLocaleze.setIconUrl(dataImg.getLogo());
					alFoursquare.add(itemLocaleze);

				}

			} catch (Exception e) {
				// Any exception stops the loop, and the items parsed so far are still returned.
				e.printStackTrace();
			}
		}
		return alFoursquare;
	}

	/**
	 * This works like parserGeoFoursquare, except that the caller's pTYPE picks the label table in
	 * parserItemCategory and is also stored directly as the group id. It is not derived from the
	 * category id.
	 */
	public static ArrayList<ItemLocaleze> parserGeoFoursquareCategory(String response, int pTYPE, boolean pIsNotFilter) {
		ArrayList<ItemLocaleze> alFoursquare = new ArrayList<ItemLocaleze>();
		ItemDefaultImage objDefImg = new ItemDefaultImage();
		KonnectTemplateImage dataImg = new KonnectTemplateImage();
		if (response != null && isValidJsonArray(response)) {

			try {
				JSONArray jarr = new JSONArray(response);
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jData = jarr.getJSONObject(i);
					ItemLocaleze itemLocaleze = parserItemCategory(jData, pTYPE, pIsNotFilter);
					if (pIsNotFilter && itemLocaleze == null) {
						continue;
					}

					itemLocaleze.setCategoryGroupId(pTYPE);
					dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getCategoryid() + "", pTYPE);
					itemLocaleze.setImage(dataImg.getBackgound());
					itemLocaleze.setImageMedium(dataImg.getBackgound());

					String url = CacheDatabase.getInstance().getCacheCrosswalk(itemLocaleze.getFactualID());
					if (!url.equals("")) {
						itemLocaleze.setImage(url);
						itemLocaleze.setImageMedium(url);
					}
					itemLocaleze.setIconUrl(dataImg.getLogo());
					alFoursquare.add(itemLocaleze);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return alFoursquare;
	}

	/**
	 * Parses the page of gas stations between pGetALLCount - pShowCount and pGetALLCount,
	 * optionally filtered by station name.
	 */
	public static ArrayList<ItemLocaleze> parserMygasfeed(JSONArray response, int pTYPE, String latitude, String longitude, int pGetALLCount, int pShowCount, String pLocalName) {
		String searchString = "";
		// A null or blank name disables filtering. Otherwise the name is trimmed and lowercased,
		// and station names are matched by case-insensitive substring.
		if (pLocalName != null && !pLocalName.trim().equals("")) {
			searchString = pLocalName.trim().toLowerCase();
		}
		ArrayList<ItemLocaleze> alFoursquare = new ArrayList<ItemLocaleze>();
		ItemDefaultImage objDefImg = new ItemDefaultImage();
		KonnectTemplateImage dataImg = new KonnectTemplateImage();
		try {
			int lengthR = response.length();
			// pShowCount is reused as the start index of the window. For example, pGetALLCount 20
			// and pShowCount 10 read indices 10 to 19.
			pShowCount = pGetALLCount - pShowCount;
			// Only the start index is checked against the array length. With length 15 and the
			// window 10 to 19, indices 10 to 14 are read, and then getJSONObject throws at 15. The
			// exception is caught below and the items already collected are returned.
			if (lengthR > pShowCount) {
				for (int i = pShowCount; i < pGetALLCount; i++) {
					ItemLocaleze itemLocaleze = new ItemLocaleze(response.getJSONObject(i));
					// The name filter is applied inside the window, so a page can hold fewer than
					// pShowCount items.
					if (searchString.equals("") || itemLocaleze.getStation().toLowerCase().contains(searchString)) {
						itemLocaleze.setCategoryName("Gas");
						itemLocaleze.setCategoryGroupId(pTYPE);
						double md = Utils.calcDistance(latitude, longitude, itemLocaleze.getLatitude(), itemLocaleze.getLongitude());
						// Scales by 3.28084, the number of feet in a metre. For example, 100
						// becomes 328.084.
						double rd = md * 3.28084;
						itemLocaleze.setDistanceUser(rd);

						// Gas stations get their default image by station name rather than by
						// category id.
						dataImg = objDefImg.getDefaultImageValue(itemLocaleze.getStation(), pTYPE);
						itemLocaleze.setImage(dataImg.getBackgound());
						itemLocaleze.setImageMedium(dataImg.getBackgound());

						String url = CacheDatabase.getInstance().getCacheCrosswalk(itemLocaleze.getFactualID());
						if (!url.equals("")) {
							itemLocaleze.setImage(url);
							itemLocaleze.setImageMedium(url);
						}
						itemLocaleze.setIconUrl(dataImg.getLogo());

						alFoursquare.add(itemLocaleze);
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return alFoursquare;
	}

	private static ItemLocaleze parserItemCategory(JSONObject jData, final int pTYPE, boolean pIsNotFilter) {
		// A new item is returned even when jData is null, so only the filter check below can
		// produce null.
		ItemLocaleze itemLocaleze = new ItemLocaleze();
		if (jData != null) {
			try {
				// The literal string "null" is turned into an empty string. The same address is
				// stored as both the city and the house address.
				String stringData = jData.optString("address", "");
				if (stringData == null || stringData.equals("null")) {
					stringData = "";
				}
				itemLocaleze.setCityAddress(stringData);
				itemLocaleze.setHouseAddress(stringData);

				int[] arrCAT = CATEGORY_FOOD;
				String[] arrCATLabel = CATEGORY_LABEL_FOOD;
				// pTYPE 1 keeps the food tables set above. Values 2 to 6 select a single table,
				// and any other value, including 100, selects the combined tables.
				switch (pTYPE) {
				case 1:
					break;
				case 2:
					arrCAT = CATEGORY_NIGHTLIFE;
					arrCATLabel = CATEGORY_LABEL_NIGHTLIFE;
					break;
				case 3:
					arrCAT = CATEGORY_ENTERTAINMENT;
					arrCATLabel = CATEGORY_LABEL_ENTERTAINMENT;
					break;
				case 4:
					arrCAT = CATEGORY_COFFEE;
					arrCATLabel = CATEGORY_LABEL_COFFEE;
					break;
				case 5:
					arrCAT = CATEGORY_SHOPPING;
					arrCATLabel = CATEGORY_LABEL_SHOPPING;
					break;
				case 6:
					arrCAT = CATEGORY_CSTORE;
					arrCATLabel = CATEGORY_LABEL_CSTORE;
					break;
				default:
					arrCAT = CATEGORY_ALL;
					arrCATLabel = CATEGORY_LABEL_ALL;
					break;
				}
				// category_labels should be an array whose first element is itself an array of
				// labels. That element is read as a string and parsed again. Only its last label
				// is matched.
				JSONArray arrCategoryLabel = new JSONArray(jData.optString("category_labels", "[]"));
				if (arrCategoryLabel.length() > 0) {
					JSONArray catString = new JSONArray(arrCategoryLabel.getString(0));
					String categoryName = "";
					// Worked example: the path ["Food","Restaurants","Pizza"] matches "Pizza" in
					// the food table at index 23, so the id becomes 363. The category name becomes
					// element 1, "Restaurants", not the last label.
					if (catString.length() > 0) {
						categoryName = catString.getString(catString.length() - 1);
					}

					// Labels are compared without regard to case. The loop does not stop at a
					// match, but each table holds distinct labels, so at most one entry matches.
					for (int iCat = 0; iCat < arrCATLabel.length; iCat++) {
						if (arrCATLabel[iCat].equalsIgnoreCase(categoryName)) {
							if (catString.length() > 1) {
								itemLocaleze.setCategoryName(catString.getString(1));
							} else {
								itemLocaleze.setCategoryName(categoryName);
							}

							itemLocaleze.setCategoryid(arrCAT[iCat]);
						}
					}
				}
				// When no label matched, the id keeps the value ItemLocaleze starts with. If that
				// value is negative and filtering is on, null tells the caller to skip the record.
				if (pIsNotFilter && itemLocaleze.getCategoryid() < 0) {
					return null;
				}
				stringData = jData.optString("country", "");
				if (stringData != null) {
					stringData.equals("null");
				}

				stringData = jData.optString("factual_id", "");
				if (stringData == null || stringData.equals("null")) {
					stringData = "";
				}
				// factual_id is both the id that updateTradeStatusList matches on and the key for
				// the cached image URL.
				itemLocaleze.setItemId(stringData);
				itemLocaleze.setFactualID(stringData);

				// Coordinates are kept as strings, and a missing or "null" value becomes "0".
				stringData = jData.optString("latitude", "0");
				if (stringData == null || stringData.equals("null")) {
					stringData = "0";
				}
				itemLocaleze.setLatitude(stringData);

				stringData = jData.optString("longitude", "0");
				if (stringData == null || stringData.equals("null")) {
					stringData = "0";
				}

				itemLocaleze.setLongitude(stringData);

				stringData = jData.optString("locality", "");
				if (stringData != null) {
					stringData.equals("null");
				}

				stringData = jData.optString("name", "");
				if (stringData == null || stringData.equals("null")) {
					stringData = "";
				}
				// The same name is stored as both the business name and the kard name.
				itemLocaleze.setBusinessName(stringData);
				itemLocaleze.setKardName(stringData);

				stringData = jData.optString("post_town", "");
				if (stringData != null) {
					stringData.equals("null");
				}

				stringData = jData.optString("region", "");
				if (stringData == null || stringData.equals("null")) {
					stringData = "";
				}
				itemLocaleze.setCityName(stringData);

				stringData = jData.optString("tel", "");
				if (stringData == null || stringData.equals("null")) {
					stringData = "";
				}
				itemLocaleze.setPhone(stringData);

				// $distance is scaled by 3.28084, the number of feet in a metre. For example, 500
				// becomes 1640.42, and a missing value gives 0.
				double distanceMillise = jData.optDouble("$distance", 0d);
				itemLocaleze.setDistanceUser(distanceMillise * 3.28084);

				stringData = jData.optString("website", "");
				if (stringData != null) {
					stringData.equals("null");
				}
				// Every item built here gets the same fixed flag and kard type.
				itemLocaleze.setLocaleze(false);
				itemLocaleze.setFkKardType(9);

			} catch (Exception e) {
				// Exceptions are only printed, so a malformed field leaves the item partly filled,
				// and it is still returned.
				e.printStackTrace();
			}

		}

		return itemLocaleze;
	}
}
