/*
 * Callback that passes a string, an Int, an ArrayList of options and a default value string to
 * valueAddVariation.
 */
package com.altatia.app176177.Mvvm.presenter

import java.util.ArrayList

interface OpenVariationItem {
    fun valueAddVariation(string: String,any :Int, options : ArrayList<String>,  _defaultValue :String)
}
