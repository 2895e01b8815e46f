/*
 * Callback that passes five strings, link through page_id, to menuClickInclude in the declared
 * order.
 */
package com.altatia.app176177.Mvvm.presenter

interface MenuClickIncludeInterface {
    fun menuClickInclude(link : String , slug : String,body : String , date : String, page_id : String)
}
