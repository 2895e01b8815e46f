package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.text.capitalize

class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem, VariationCondition {

    /**
     * These are shared by every instance of the activity.
     */
    companion object {
        var map: HashMap<Int, String> = HashMap()
        var mapVariation: HashMap<Int, String> = HashMap()
        var defaultArray: ArrayList<String> = ArrayList()
        var _VariationValue: String = ""
    }

    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private lateinit var variationValueArray: ArrayList<String>

    private lateinit var variationHeadingArray: ArrayList<String>
    private lateinit var variationArrayValue: ArrayList<String>


    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second", value.toString())
        Log.e("second1", position.toString())
        Log.e("second2", variationHeading.toString())

        try {
            // Selections are appended, never replaced, so choosing again adds another entry. If
            // the lists are not yet initialised, the exception is caught and logged.
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            // Example: heading "size" and value "large" give "size: Large".
            variationArrayValue.add("$variationHeading: ${value.capitalize()}")
            Log.e("variationMapList", variationValueArray.toString())


        } catch (e: Exception) {
            Log.e("second3", "faile")
        }

    }


    // Shows the list entry whose attribute option matches the stored product's default attribute.
    private fun updateProductFromList(activity: CustomerProductDetailsActivity, list: List<ProductResonseModel>) {
// Any exception, such as null attributes or unparsable stored JSON, is logged and ends the update
// early.
try {
    val _productDetails =
        NewSharedPreference.getInstance().getString("_productDetailsData")

    activity.productResponseModel = Gson().fromJson(_productDetails, ProductResonseModel::class.java)

    var _userSelectedProductNAme : String? = null
    for (i in 0 until activity.productResponseModel.default_attributes!!.size) {


        // Each pass overwrites the name, so only the last default attribute's option is kept. It
        // stays null when there are no default attributes. Normalising example: "Large (2-pack)"
        // becomes "LARGE 2 PACK".
        _userSelectedProductNAme =
            "${activity.productResponseModel.default_attributes!![i].option}".replace(".", " ")
                .replace("-", " ").replace("(", "").replace(")", "").toUpperCase(Locale.ROOT)
    }

    for (i in 0 until list.size) {


        var _userSelectedAttributes = list[i].attributes
        // An entry with no attributes displays the first list entry, not this one.
        if (_userSelectedAttributes!!.isEmpty()) {
            activity._displayProductData(list[0])
        } else {
            for (l in 0 until list[i].attributes!!.size) {
                // This applies the same normalisation as the default option so that the two
                // strings compare equal.
                var _userSelectedAttributes1 =
                    list[i].attributes?.get(l)!!.option.toString().replace(".", " ")
                        .replace("-", " ").replace("(", "").replace(")", "")
                        .toUpperCase(Locale.ROOT)


                // Every matching entry is displayed, in list order, so several matches give
                // several calls.
                if (_userSelectedAttributes1 == _userSelectedProductNAme) {
                    activity._displayProductData(list[i])

                }
                // With no default attribute, the stored product is displayed once for each
                // attribute of every entry that has attributes.
                if (_userSelectedProductNAme == null) {
                    activity._displayProductData(activity.productResponseModel)
                }


            }

        }
    }
        }catch (e : Exception){
            Log.e("Testaw", e.toString())
        }
    }


    private fun getDataFromCart() {
        val mHandler = Handler()

        val db =
            AppDataBase.getAppDatabase(this)
        // The query runs on the io thread, and so does doOnNext, which comes before observeOn.
        // View changes are therefore posted through mHandler.
        Observable.fromCallable { db?.roomDao()?.getProducts() }.doOnNext {

            mHandler.post {
                // The list is cleared first so the badge counts only the rows from this query.
                arrCartData.clear()

                // An empty result leaves the badge views as they were.
                if (it!!.isNotEmpty()) {

                    for (i in 0 until it.size) {

                        val cartData = CartTableEntity(
                            it[i].id,
                            it[i].productID,
                            it[i].productVariation,
                            it[i].productNanme,
                            it[i].productImage,
                            it[i].productPrice,
                            it[i].productSaleprice,

                            it[i].stockQuantity,
                            it[i].productManageStock,
                            it[i].productSoldIndividually,
                            it[i].productStatus,
                            it[i].productOnsale,
                            it[i].productQuantity,
                            it[i].productCategory,
                            it[i].productParent_id,
                            it[i].productRewards,
                            it[i].amsPriceToDisplay,
                            it[i].variationId,
                            it[i].status,
                            it[i].virtual,
                            it[i].get_productType(),
                            it[i].get_amsDiscountPercentage(),
                            it[i].regular_price.toString(),
                            it[i].get_productRating(),
                            it[i].get_productDefault(),

                            )

                        arrCartData.add(cartData)
                        if (arrCartData.isEmpty()) {
                            findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE

                            findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.GONE
                        } else {
                            findViewById<TextView>(R.id.cartMarker1).visibility = View.VISIBLE

                            findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.VISIBLE
                            // The badge shows the running count. After the loop it equals the
                            // number of cart rows.
                            findViewById<TextView>(R.id.cartMarker1).text =
                                arrCartData.size.toString()
                        }


                    }


                }


            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    private fun _addRecentViewProduct(it: ProductResonseModel) {
    }

    private fun getDataFromRecentProduct() {
    }


}
