package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.CartTableEntity
import com.altatia.app176177.RoomDatabase.DBUtility

/**
 * Product screen that implements OpenVariationItem and VariationCondition. It keeps the loaded
 * product's fields as strings so they can be copied straight into a CartTableEntity.
 */
class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem,
    VariationCondition {
    // ----- Data Inflation -----
    private var _productId: String? = null
    private var _defaultProductId: String? = null
    private var _productName: String? = null
    private var _productPrice: String? = null
    private var _productSaleprice: String? = null
    private var _regularPrice: String? = ""
    private var _productManageStock: String? = null
    private var _productStockQuantity: Int? = null
    private var _productSoldIndividualy: String? = null
    private var _productOnsale: String? = null
    private var _productImage: String? = null
    private var _productStatus: String? = null
    private var _productCategory: String? = null
    private var _productParentId: String? = null
    private var _productType: String? = null
    private var _productExternalUrl: String? = null
    private var _productRating: String? = null
    private var _ratingCount: String? = null
    var variationValueArray: ArrayList<String>? = null
    var variationArrayValue: ArrayList<String>? = null
    private var _variationId: String? = null
    private var _productRewards: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null
    private var _virtual: String? = null
    /**
     * Snapshot of the cart rows. Duplicate and quantity checks read it, and getDataFromCart
     * reloads it after each write.
     */
    private var arrCartData = ArrayList<CartTableEntity>()

    // Adds the current product to the cart. External products open their link instead; otherwise,
    // depending on the product type and sold-individually mode, a new cart entry is added, an
    // existing one is increased, or the cart is left alone.
    private fun _productAddFunction() {
        // Rewards can arrive as the text "null" as well as a real null. Both become "0" because
        // every cart entry reads this field with !!.
        if (_productRewards == null || _productRewards == "null") {
            _productRewards = "0"
        }
        // A product without an external link carries the text "null" here. A real null throws at
        // the !! before any branch runs.
        if (_productExternalUrl!! != "null") {
            val intent: Intent = Intent(applicationContext, CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            // The link is handed over inside a nested bundle under "extra", not as a top-level
            // extra.
            bundle.putString("link", "$_productExternalUrl")
            intent.putExtra("extra", bundle)
            this.startActivity(Intent(intent))
        } else if (_productType == "variable") {
            // The placeholder string still sitting in the selection list means an attribute has
            // not been chosen yet. The user is told and nothing is added.
            if (variationValueArray!!.contains(resources.getString(R.string.choose_option_))) {
                Toast.makeText(this, resources.getString(R.string.choose_option_), Toast.LENGTH_SHORT).show()
                return
            }
            // Only the exact texts "true" and "false" are handled. Any other sold-individually
            // value leaves the cart untouched.
            if (_productSoldIndividualy == "true") {
                var size = true
                // The first row with the same product ID returns from the whole function, so a
                // sold-individually product is never added twice. The variation is ignored here,
                // so a second variation of the same product is refused too.
                for (i in arrCartData.indices) {
                    try {
                        if (arrCartData[i].productID == _productId) {
                            size = false
                            return
                        }
                    } catch (e: Exception) {
                        size = true
                    }
                }
                // This entry is built outside any try. A null among the !! fields throws out of
                // the method instead of being skipped.
                if (size == true) {
                    val tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    // The redirect runs before the row is written. The cart snapshot is reloaded
                    // last.
                    _cartRedirectionFunction()
                    DBUtility.addUpdateCartTable(tableData,this)
                    getDataFromCart()
                }
            } else if (_productSoldIndividualy == "false") {
                // Any null among the !! fields, or a failure while writing, is caught and printed,
                // and nothing is added.
                try {
                    // Start with a fresh quantity-1 entry. If no cart row matches, this is the one
                    // written.
                    var tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    var size = true
                    var taxDouble = false
                    for (i in arrCartData.indices) {
                        try {
                            // Built the same way as the stored productVariation, so both sides of
                            // the comparison use the "Red, L" form.
                            val variation = variationArrayValue.toString().replace("[", "").replace("]", "")
                            // A row matches only when both the product and the chosen variation
                            // are equal. Other variations of the same product get their own row.
                            if (arrCartData[i].productID == _productId && arrCartData[i].productVariation == variation) {
                                // A stored quantity that is not a number throws here. The catch
                                // below then sets size to false, and nothing is written.
                                val quantity = arrCartData[i].productQuantity.toInt() + 1
                                // Rebuilds the matching row with its own id and stored fields.
                                // Only the quantity goes up by one, and the current rating count
                                // is appended to the stored rating text.
                                tableData = CartTableEntity(
                                    id = arrCartData[i].id,
                                    productID = arrCartData[i].productID!!,
                                    productVariation = arrCartData[i].productVariation!!.toString().replace("[", "").replace("]", ""),
                                    productNanme = arrCartData[i].productNanme!!,
                                    productImage = arrCartData[i].productImage!!,
                                    productPrice = arrCartData[i].productPrice!!,
                                    productSaleprice = arrCartData[i].productSaleprice!!,
                                    stockQuantity = arrCartData[i].stockQuantity!!,
                                    productManageStock = arrCartData[i].productManageStock!!,
                                    productSoldIndividually = arrCartData[i].productSoldIndividually!!,
                                    productStatus = arrCartData[i].productStatus!!,
                                    productOnsale = arrCartData[i].productOnsale,
                                    productQuantity = quantity.toString(),
                                    productCategory = arrCartData[i].productCategory.toString(),
                                    productParent_id = arrCartData[i].productParent_id!!,
                                    productRewards = arrCartData[i].productRewards,
                                    amsPriceToDisplay = arrCartData[i].amsPriceToDisplay.toString(),
                                    variationId = arrCartData[i].variationId!!,
                                    _productStatus = arrCartData[i].productStatus.toString(),
                                    virtual = arrCartData[i].virtual,
                                    _productType = arrCartData[i]._productType.toString(),
                                    _amsDiscountPercentage = arrCartData[i]._amsDiscountPercentage.toString(),
                                    regular_price = arrCartData[i].regular_price!!.toString(),
                                    _productRating = arrCartData[i]._productRating + "," + _ratingCount,
                                    _productDefault = arrCartData[i]._productDefault.toString()
                                )
                                // One more item must not go past the managed stock
                                if (_productManageStock == "true") {
                                    // Example: stock 5 and a row holding 5 gives 6 > 5, so the
                                    // write is skipped. A null stock quantity throws and is
                                    // caught, which skips the write as well.
                                    if (quantity > _productStockQuantity!!) {
                                        taxDouble = true
                                        size = false
                                    } else {
                                        size = true
                                    }
                                } else {
                                    size = true
                                }
                            }
                        } catch (e: Exception) {
                            size = false
                        }
                    }
                    // size reflects the last matching row or the last caught exception, not every
                    // row. With no rows, or no match, it stays true.
                    if (size == true) {
                        DBUtility.addUpdateCartTable(tableData,this)
                        getDataFromCart()
                        _cartRedirectionFunction()
                    } else {
                        taxDouble.equals(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (_productType == "simple") {
            // Simple products follow the same rules as variable ones. The difference is that no
            // variation has to be chosen.
            if (_productSoldIndividualy == "true") {
                var size = true
                for (i in arrCartData.indices) {
                    try {
                        // Same early return as the variable branch: an existing row for this
                        // product stops the whole function.
                        if (arrCartData[i].productID == _productId) {
                            size = false
                            return
                        }
                    } catch (e: Exception) {
                        size = true
                    }
                }
                if (size == true) {
                    // Simple products are stored with an empty variation text.
                    val tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = "",
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    // Here the row is written before the redirect. The variable branch above
                    // redirects first.
                    DBUtility.addUpdateCartTable(tableData,this)
                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            } else if (_productSoldIndividualy == "false") {
                try {
                    if (_productRewards == null || _productRewards == "null") {
                        _productRewards = "0"
                    }
                    // Unlike the sold-individually simple entry, this one takes its variation text
                    // from variationArrayValue, so that list must be non-null even for simple
                    // products.
                    var tableData = CartTableEntity(
                        productID = _productId!!,
                        productVariation = variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                        productNanme = _productName!!,
                        productImage = _productImage!!,
                        productPrice = _productPrice!!,
                        productSaleprice = _productSaleprice!!,
                        stockQuantity = _productStockQuantity!!.toString(),
                        productManageStock = _productManageStock!!,
                        productSoldIndividually = _productSoldIndividualy!!,
                        productStatus = _productStatus!!,
                        productOnsale = _productOnsale!!.toBoolean(),
                        productQuantity = "1",
                        productCategory = "$_productCategory",
                        productParent_id = _productParentId!!,
                        productRewards = _productRewards!!,
                        amsPriceToDisplay = "$_amsPriceDisplay",
                        variationId = _variationId!!,
                        _productStatus = "$_productStatus",
                        virtual = _virtual.toBoolean(),
                        _productType = "$_productType",
                        _amsDiscountPercentage = "$_amsDiscountPercentage",
                        regular_price = _regularPrice!!.toString(),
                        _productRating = "$_productRating,$_ratingCount",
                        _productDefault = "$_defaultProductId"
                    )
                    var size = true
                    var taxDouble = false
                    for (i in arrCartData.indices) {
                        try {
                            // Simple products match on product ID alone. One row per product
                            // collects the quantity.
                            if (arrCartData[i].productID == _productId) {
                                val quantity = arrCartData[i].productQuantity.toInt() + 1
                                // The stored rating text is copied unchanged here. The variable
                                // branch appends the rating count instead.
                                tableData = CartTableEntity(
                                    id = arrCartData[i].id,
                                    productID = arrCartData[i].productID!!,
                                    productVariation = arrCartData[i].productVariation!!.toString().replace("[", "").replace("]", ""),
                                    productNanme = arrCartData[i].productNanme!!,
                                    productImage = arrCartData[i].productImage!!,
                                    productPrice = arrCartData[i].productPrice!!,
                                    productSaleprice = arrCartData[i].productSaleprice!!,
                                    stockQuantity = arrCartData[i].stockQuantity!!,
                                    productManageStock = arrCartData[i].productManageStock!!,
                                    productSoldIndividually = arrCartData[i].productSoldIndividually!!,
                                    productStatus = arrCartData[i].productStatus!!,
                                    productOnsale = arrCartData[i].productOnsale,
                                    productQuantity = quantity.toString(),
                                    productCategory = arrCartData[i].productCategory.toString(),
                                    productParent_id = arrCartData[i].productParent_id!!,
                                    productRewards = arrCartData[i].productRewards,
                                    amsPriceToDisplay = arrCartData[i].amsPriceToDisplay.toString(),
                                    variationId = arrCartData[i].variationId!!,
                                    _productStatus = arrCartData[i].productStatus.toString(),
                                    virtual = arrCartData[i].virtual,
                                    _productType = arrCartData[i]._productType.toString(),
                                    _amsDiscountPercentage = arrCartData[i]._amsDiscountPercentage.toString(),
                                    regular_price = arrCartData[i].regular_price!!.toString(),
                                    _productRating = arrCartData[i]._productRating.toString(),
                                    _productDefault = arrCartData[i]._productDefault.toString()
                                )
                                // One more item must not go past the managed stock
                                if (_productManageStock == "true") {
                                    // Same stock limit as the variable branch: a step past the
                                    // managed stock quantity is refused.
                                    if (quantity > _productStockQuantity!!) {
                                        taxDouble = true
                                        size = false
                                    } else {
                                        size = true
                                    }
                                } else {
                                    size = true
                                }
                            }
                        } catch (e: Exception) {
                            size = false
                        }
                    }
                    // A refused step leaves the cart and the snapshot unchanged, with no message
                    // to the user.
                    if (size == true) {
                        DBUtility.addUpdateCartTable(tableData,this)
                        getDataFromCart()
                        _cartRedirectionFunction()
                    } else {
                        taxDouble.equals(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Every other product type is added at most once, whatever its sold-individually
            // value.
            var size = true
            for (i in arrCartData.indices) {
                try {
                    // An existing row for this product ends the function with the cart untouched.
                    if (arrCartData[i].productID == _productId) {
                        size = false
                        return
                    }
                } catch (e: Exception) {
                    size = true
                }
            }
            if (size == true) {
                // Built outside any try. A null among the !! fields throws out of the method.
                val tableData = CartTableEntity(
                    productID = _productId!!,
                    productVariation = "",
                    productNanme = _productName!!,
                    productImage = _productImage!!,
                    productPrice = _productPrice!!,
                    productSaleprice = _productSaleprice!!,
                    stockQuantity = _productStockQuantity!!.toString(),
                    productManageStock = _productManageStock!!,
                    productSoldIndividually = _productSoldIndividualy!!,
                    productStatus = _productStatus!!,
                    productOnsale = _productOnsale!!.toBoolean(),
                    productQuantity = "1",
                    productCategory = "$_productCategory",
                    productParent_id = _productParentId!!,
                    productRewards = _productRewards!!,
                    amsPriceToDisplay = "$_amsPriceDisplay",
                    variationId = _variationId!!,
                    _productStatus = "$_productStatus",
                    virtual = _virtual.toBoolean(),
                    _productType = "$_productType",
                    _amsDiscountPercentage = "$_amsDiscountPercentage",
                    regular_price = _regularPrice!!.toString(),
                    _productRating = "$_productRating,$_ratingCount",
                    _productDefault = "$_defaultProductId"
                )
                DBUtility.addUpdateCartTable(tableData,this)
                _cartRedirectionFunction()
                getDataFromCart()
            }
        }
    }



}
