/*
 * Callback that passes value, name, type and position to _categoryClickMethod; the three Int
 * parameters are easy to swap by mistake.
 */
package com.altatia.app176177.Mvvm.presenter

interface CategoryClickMethod {
    fun _categoryClickMethod(  value: Int ,name:String,type:Int,position:Int)
}
