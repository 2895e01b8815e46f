/*
 * Callback that reports a status string through CartItemDelete and returns nothing.
 */
package com.altatia.app176177.Mvvm.presenter

interface CustomerCartItemDeletePresenter {
    fun CartItemDelete(status: String)
}
