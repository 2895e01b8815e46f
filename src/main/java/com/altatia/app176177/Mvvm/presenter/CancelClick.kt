/*
 * Single-method callback that hands an order id string to cancelClick.
 */
package com.altatia.app176177.Mvvm.presenter

interface CancelClick {
    fun cancelClick( orderId: String)
}
