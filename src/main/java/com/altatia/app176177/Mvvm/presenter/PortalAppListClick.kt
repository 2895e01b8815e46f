/*
 * Callback that passes clientId, clientScret and appName, all non-null strings, to
 * _portalAppListClickListner.
 */
package com.altatia.app176177.Mvvm.presenter

interface PortalAppListClick {
    fun _portalAppListClickListner(clientId : String,clientScret :String,appName :String)
}
