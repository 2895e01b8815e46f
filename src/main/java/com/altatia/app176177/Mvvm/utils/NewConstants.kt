/*
 * Groups named string values in one object; the two val entries are fixed, while the five var
 * entries can be reassigned by any caller.
 */
package com.altatia.app176177.Mvvm.utils

object NewConstants {
    val SELECTED_NEW_STORE = "selected_store_AMS3.0"
    val SELECTED_SETTING_RESPONSE = "selected_setting_ams"
    var customerHomeFragment="customer_home_fragment"
    var customerSignInFrag="customerSignInFrag"
    var customerForgotFrag="customerForgotFrag"
    var newSiteName="newSiteName"
    var consentCheck="consentCheck"
}
