/*
 * Callback that passes seven positional strings to menuClick; a swapped argument still compiles,
 * so callers must keep the declared order.
 */
package com.altatia.app176177.Mvvm.presenter

interface MenuClickInterface {
    fun menuClick(objects : String,type: String ,url : String,object_id :String,post_content : String,title : String,date : String)
}
