/*
 * Builds cause fields from a JSON object; a null object makes every property null.
 */
package com.lantarex.mvvm.repository.model

import org.json.JSONObject

class CauseItemModel(jsonObject: JSONObject?) {
    val id = jsonObject?.optLong("id")
    val fkUser = jsonObject?.optLong("fkUser")
    val projectId = jsonObject?.optLong("projectId")
    val type = jsonObject?.optString("type")
    val percent = jsonObject?.optInt("percent")
    /**
     * A missing amount key yields NaN, not null.
     */
    val amount = jsonObject?.optDouble("amount")
    val projectName = jsonObject?.optString("projectName")
}
