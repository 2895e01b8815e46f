/*
 * String keys that screens share, such as the intent extra name and the stored token key.
 */
package com.altatia.app176177.Utils

object Const {
    const val extra = "extra"
    const val bearer = "Bearer"
    const val ACCESS_TOKEN = "ACCESS_TOKEN"
    const val FROM_PAYMENT_ACTIVITY = "FROM_PAYMENT_ACTIVITY"
}
