/*
 * Callback that receives two Doubles through cartSetTotal, with db first and totalAmountRewards
 * second.
 */
package com.altatia.app176177.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    fun cartSetTotal(db: Double, totalAmountRewards: Double)
}
