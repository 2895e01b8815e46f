/*
 * Its methodclick adds method_id and a Float cost, so it overloads the two-argument
 * PaymentMethodsClick version.
 */
package com.altatia.app176177.Mvvm.presenter

interface ShippingMethodsClick {
    fun methodclick(id: String, method_id :String, cost : Float, title : String)
}
