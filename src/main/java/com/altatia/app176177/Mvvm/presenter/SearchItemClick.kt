/*
 * Callback that passes two strings to searchClick, with value_ first and text second.
 */
package com.altatia.app176177.Mvvm.presenter

interface SearchItemClick {
    fun searchClick( value_: String ,  text : String)
}
