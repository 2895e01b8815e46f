/*
 * Its cancelClick takes no arguments, so it overloads CancelClick's one-argument version rather
 * than clashing with it.
 */
package com.altatia.app176177.Mvvm.presenter

interface DeleteCouponAndReward {
    fun cancelClick()
}
