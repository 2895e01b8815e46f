/*
 * Single-method callback that passes one non-null string to remove and returns nothing.
 */
package com.altatia.app176177.Mvvm.presenter

interface RemoveSearchItemClick {
    fun remove( any: String)
}
