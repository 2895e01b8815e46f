/*
 * A country with its code and name, and its states, each of which is also just a code and a name.
 */
package com.altatia.app176177.Mvvm.model.response.CountryDataResponse

data class CustomerCountryDataResponse(val code: String? = null, val name: String? = null, val states: List<CountryState>? = null)

data class CountryState(val code: String? = null, val name: String? = null)
