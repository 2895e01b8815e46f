/*
 * Callback that passes a value, an Int position and a variationHeading string to selectVariation.
 */
package com.altatia.app176177.Mvvm.presenter

interface VariationCondition {
    fun selectVariation( value: String, position :Int, variationHeading : String)
}
