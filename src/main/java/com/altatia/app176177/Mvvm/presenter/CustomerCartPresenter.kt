/*
 * Single-method callback that passes one id string to Cart and returns nothing.
 */
package com.altatia.app176177.Mvvm.presenter

interface CustomerCartPresenter {
    fun Cart(id: String)
}
