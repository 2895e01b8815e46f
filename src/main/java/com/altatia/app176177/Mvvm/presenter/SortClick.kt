/*
 * Single-method callback that passes one id string to sortClick and returns nothing.
 */
package com.altatia.app176177.Mvvm.presenter

interface SortClick {
    fun sortClick( id: String)
}
