package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * RxJava Consumer that forwards each emitted value to CustomerProductDetailsActivity.handleList,
 * together with the captured references and the activity.
 */
class ProductDetailsListConsumer(
    val ref0: Ref.ObjectRef<*>,
    val activity: CustomerProductDetailsActivity,
    val ref1: Ref.ObjectRef<*>,
    val ref2: Ref.ObjectRef<*>,
    val ref3: Ref.ObjectRef<*>,
    val ref4: Ref.ObjectRef<*>,
    val ref5: Ref.ObjectRef<*>,
    val ref6: Ref.ObjectRef<*>,
    val ref7: Ref.ObjectRef<*>,
    val ref8: Ref.ObjectRef<*>
) : Consumer<Any> {
    override fun accept(value: Any) {
        // The emission must be a List, or this cast throws ClassCastException.
        CustomerProductDetailsActivity.handleList(
            this.ref0,
            this.activity,
            this.ref1,
            this.ref2,
            this.ref3,
            this.ref4,
            this.ref5,
            this.ref6,
            this.ref7,
            this.ref8,
            value as MutableList<Any>
        )
    }
}
