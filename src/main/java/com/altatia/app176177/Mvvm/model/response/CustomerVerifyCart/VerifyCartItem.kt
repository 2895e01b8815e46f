package com.altatia.app176177.Mvvm.model.response.CustomerVerifyCart

/** The server's check of the cart: status 1 when every line can be bought as it stands. */
data class VerifyCartItem(
    val status: Int? = null,
    val message: String? = null,
    val line_items: List<VerifyCartLine>? = null
)

/** One checked line, in the order sent, with the product's price and stock now. */
data class VerifyCartLine(
    val product_id: Long? = null,
    val variation_id: Long? = null,
    val name: String? = null,
    val price: String? = null,
    val stock_quantity: Any? = null,
    val manage_stock: Any? = null,
    val valid: Boolean? = null,
    val message: String? = null
)
