/*
 * Callback that passes three non-null strings, value, id and title, to adapterClickBlog.
 */
package com.altatia.app176177.Mvvm.presenter

interface BlogClickInterface {
    fun adapterClickBlog( value: String,   id: String,title:String)
}
