/*
 * Holds the place_id, description and reference of one JSON place result; toString returns the
 * description.
 */
package com.lantarex.tt

import org.json.JSONObject

class GeoSearchItem(obj: JSONObject) {
    var id: String? = obj.optString("place_id")
    var des: String? = obj.optString("description")
    var ref: String? = obj.optString("reference")

    override fun toString(): String {
        return des ?: ""
    }
}
