/*
 * Single-method callback that hands one Int to _loadmore and returns nothing.
 */
package com.altatia.app176177.Mvvm.presenter

interface AppsLoadMore {
    fun _loadmore(value : Int)
}
