/*
 * Parameterless callback: onLoadMore carries no paging data, so implementers must track their own
 * position.
 */
package com.altatia.app176177.Mvvm.presenter

interface OnLoadMoreListener {
    fun onLoadMore()
}
