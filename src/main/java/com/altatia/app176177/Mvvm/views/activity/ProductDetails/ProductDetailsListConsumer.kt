/*
 * Bridges an RxJava stream to the product details screen: each emitted value is cast to a product
 * list and handed to the activity's static update method. Of the ten constructor arguments, only
 * the activity is read.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * RxJava Consumer that forwards each emitted value to
 * CustomerProductDetailsActivity.updateProductFromList, together with the activity.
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
    /**
     * The cast is unchecked, so a value that is not a list throws here.
     */
    override fun accept(value: Any) {
        CustomerProductDetailsActivity.updateProductFromList(
            this.activity,
            value as List<ProductResonseModel>
        )
    }
}
