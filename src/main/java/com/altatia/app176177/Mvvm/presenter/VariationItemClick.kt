/*
 * Its one-string adapterClick overloads the three-string version declared by PageClickInterface.
 */
package com.altatia.app176177.Mvvm.presenter

interface VariationItemClick {
    fun adapterClick( value: String )
}
