package com.altatia.app176177.Mvvm.views.activity.Checkout

import com.altatia.app176177.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.altatia.app176177.Mvvm.model.response.CustomCheckout.CheckoutField
import com.altatia.app176177.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.altatia.app176177.Mvvm.views.fragment.storeSetting
import com.altatia.app176177.Mvvm.views.fragment.storeSettingResponse
import com.altatia.app176177.R

/** Checkout for a store that names no checkout fields: the standard billing and shipping form. */
class CustomerNormalCheckout : CustomerCustomCheckout() {

    override fun loadFields() {
        fun group(prefix: String, withContact: Boolean): List<CheckoutField> {
            val fields = arrayListOf(
                CheckoutField(prefix + "first_name", getString(R.string.first_name), "text", true),
                CheckoutField(prefix + "last_name", getString(R.string.last_name), "text", true),
                CheckoutField(prefix + "country", getString(R.string.country), "country", true),
                CheckoutField(prefix + "address_1", getString(R.string.street_address), "text", true),
                CheckoutField(prefix + "city", getString(R.string.city), "text", true),
                CheckoutField(prefix + "state", getString(R.string.state), "state", false),
                CheckoutField(prefix + "postcode", getString(R.string.postcode), "text", true)
            )
            if (withContact) {
                fields.add(CheckoutField(prefix + "phone", getString(R.string.phone), "tel", true))
                fields.add(CheckoutField(prefix + "email", getString(R.string.email), "email", true))
            }
            return fields
        }
        showFields(CustomerCheckoutFields(group("billing_", true), group("shipping_", false),
            listOf(CheckoutField("order_comments", getString(R.string.order_notes), "textarea", false))))
    }

    override fun orderCountries(list: List<CustomerCountryDataResponse>): List<CustomerCountryDataResponse> {
        val setting = storeSettingResponse("woocommerce_default_country")
        val code = storeSetting("woocommerce_default_country").substringBefore(":")
        val others = list.filter(CustomerNormalCheckoutCountryFilter(code))
        return list.filter { it.code == code } + if (setting == null) others else others.filter(CustomerNormalCheckoutSettingFilter(setting))
    }
}
