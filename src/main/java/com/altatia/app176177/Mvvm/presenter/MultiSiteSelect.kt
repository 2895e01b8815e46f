/*
 * Callback that passes a clientId string and a nullable, untyped clientSecert to selectSite.
 */
package com.altatia.app176177.Mvvm.presenter

interface MultiSiteSelect {
    fun selectSite( clientId: String ,  clientSecert : Any?)
}
