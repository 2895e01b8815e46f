package com.altatia.app176177.Mvvm.views.activity.Checkout

import com.altatia.app176177.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

// Keeps countries whose code differs from the given one (case-sensitive).
internal class CustomerNormalCheckoutCountryFilter(private val countryCode: String) :
    (CustomerCountryDataResponse) -> Boolean {

    /**
     * A country with a null code is kept, because null never equals the non-null countryCode.
     */
    override fun invoke(country: CustomerCountryDataResponse): Boolean {
        return !country.code.equals(countryCode)
    }
}
