/*
 * Single-method callback that passes one non-null code string to languageClick.
 */
package com.altatia.app176177.Mvvm.presenter

interface SelectMultiLanguage {
    fun languageClick( code : String)
}
