/*
 * Fetches the default category image value from the API path through HttpUtils and saves the raw
 * response in the cache database under SAVE_KEY_FOURSQUARE_CATEGORY_DEFAULT_IMAGE. It then returns
 * that same string to the caller.
 */
package com.lantarex.utility;

import com.lantarex.database.CacheDatabase;
import com.lantarex.system.LantarexConnects;

public class KonnectFactualFoursquare {

    //region - Save Key

    public static final String SAVE_KEY_FOURSQUARE_CATEGORY_DEFAULT_IMAGE = "save_key_foursquare_category_default_iamge";

    //endregion

    //region - Connect

    public static String getDefaultCategoryImage() throws VKNetworkException {
        String result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "business/kard/get/dafault/image/category");

        CacheDatabase.getInstance().saveRequestCacheResult(result, SAVE_KEY_FOURSQUARE_CATEGORY_DEFAULT_IMAGE);

        return result;
    }

    //endregion

}
