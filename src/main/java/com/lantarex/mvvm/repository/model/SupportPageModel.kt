/*
 * Carries support contact strings and English and Spanish call and text hours, and returns the
 * hours that match the language code from CommonUtils.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.mvvm.view.utils.CommonUtils

data class SupportPageModel(
    val call: String? = "",
    val text: String? = "",
    val email: String? = "",
    val txtCallEnglish: String? = "",
    val txtCallSpanish: String? = "",
    val txtTextEnglish: String? = "",
    val txtTextSpanish: String? = "",
) {
    fun getDisplayCallSupportTime() = getCallSupportTime(this)

    private fun getCallSupportTime(supportPageModel: SupportPageModel): String? {
        // Only an exact "es" picks Spanish; any other code, such as "en" or "es-MX", yields
        // English, even when that field is null.
        return if (CommonUtils.getDefaultLanguageCode() == "es")
            supportPageModel.txtCallSpanish
        else
            supportPageModel.txtCallEnglish
    }

    fun getDisplayTextSupportTime() = getTextSupportTime(this)

    private fun getTextSupportTime(supportPageModel: SupportPageModel): String? {
        return if (CommonUtils.getDefaultLanguageCode() == "es")
            supportPageModel.txtTextSpanish
        else
            supportPageModel.txtTextEnglish
    }
}
