/*
 * Callback that receives two Doubles through setCartTax, with tax first and total second.
 */
package com.altatia.app176177.Mvvm.presenter

interface CustomerCartSetTaxPresenter {
    fun setCartTax( tax: Double,  total : Double)
}
