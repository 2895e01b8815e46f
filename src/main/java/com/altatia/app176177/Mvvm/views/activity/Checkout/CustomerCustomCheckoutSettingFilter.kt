/*
 * Country predicate that reads its reference code from one setting object.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import com.altatia.app176177.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse

// Keeps countries whose code differs from the setting's value.
internal class CustomerCustomCheckoutSettingFilter(private val setting: SettingResponse) :
    (CustomerCountryDataResponse) -> Boolean {

    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        // Throws if a country's code is null; the match is case-sensitive, and a null setting
        // value keeps every country.
        return !country.code!!.equals(setting.value)
    }
}
