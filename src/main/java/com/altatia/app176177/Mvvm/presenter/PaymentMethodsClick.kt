/*
 * Callback that passes an id and a title string to methodclick, which ShippingMethodsClick
 * overloads.
 */
package com.altatia.app176177.Mvvm.presenter

interface PaymentMethodsClick {
    fun methodclick(id: String, title :String)
}
