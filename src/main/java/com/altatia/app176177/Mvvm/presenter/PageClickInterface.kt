/*
 * Callback that passes value, id and title strings to adapterClick; VariationItemClick declares a
 * one-argument overload.
 */
package com.altatia.app176177.Mvvm.presenter

interface PageClickInterface {
    fun adapterClick( value: String,   id: String,title:String)
}
