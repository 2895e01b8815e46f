/*
 * Callback that passes two non-null strings, name and termId, to menuClickCategoryInclude.
 */
package com.altatia.app176177.Mvvm.presenter

interface MenuClickICategoryInterface {
    fun menuClickCategoryInclude(name : String , termId : String)
}
