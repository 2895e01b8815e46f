package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.DBUtility
import com.altatia.app176177.RoomDatabase.RecentTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

@Suppress("DEPRECATION")
class  CustomerProductDetailsActivity : AppCompatActivity(),OpenVariationItem,VariationCondition {
    private var _productIdForReview:String?=null
    private var _productName:String?=null
    private var _productId:String?=null
    private var _productSalePricePrivew:String?=null
    private var _productPricePrivew:String?=null
    private var _productAmsPrice:String?=null
    private var _taxStatus:String?=null
    private var _regularPrice=""
    private var _mainDescription:String?=null
    private var _productShortDescription:String?=null
    private var _skuCode:String?=null
    private var _relatedProductId:String?=null
    private var _defaultProductId: String? = null
    private var _productManageStock: String? = null
    private var _ratingCount:String?=null

    /**
     * This reads the product extras into fields, shows the price, and then records the product in
     * the recently viewed table. Each try block fails on its own, so a failure while reading
     * extras still lets the recent-view step run.
     */
    private fun getValueFromIntent(){
        var _onSale:String?=null
        var _productType:String?=null
        var _stockStatus:String?=null
        var _stockQty:String?=null
        var _backorder:String?=null
        var _productImage:String?=null
        var _rating:String?=null
        var _amsDiscountPercent:String?=null
        try {
            _productManageStock = intent.getStringExtra("_manageStock")
            // A missing extra makes the !! throw, so the catch is what turns absence into "false".
            // A present value is kept unchanged, because equals(null) on a non-null string is
            // false.
            if (_productManageStock!!.equals(null)) {
                _productManageStock = "false"
            } else {
                _productManageStock = _productManageStock
            }
        }catch (_:Exception){
            _productManageStock = "false"
        }

        try {
            _productIdForReview = intent.getStringExtra("_productId")
            _amsDiscountPercent = intent.getStringExtra("_amsDiscountPercent")
            _productType = intent.getStringExtra("_productType")
            _onSale = intent.getStringExtra("_onSale")
            _productSalePricePrivew = intent.getStringExtra("_productSalePrice")
            _productPricePrivew = intent.getStringExtra("_productPrice")
            _productAmsPrice = intent.getStringExtra("_productAmsPrice")
            _productId = intent.getStringExtra("_productId")
            _defaultProductId=intent.getStringExtra("_productId")
            _taxStatus = intent.getStringExtra("_taxStatus")
            // If this extra is absent, the !! throws and the rest of the block is skipped. Every
            // field read after it then stays null and no price is set.
            _regularPrice = intent.getStringExtra("_regularPrice")!!
            Log.e("ProductId", _regularPrice.toString())
            _mainDescription = intent.getStringExtra("_mainDescription")
            _skuCode = intent.getStringExtra("_skuCode")
            _productName=intent.getStringExtra("_productName")
            _productShortDescription=intent.getStringExtra("_productShortDescription")
            _stockStatus = intent.getStringExtra("_stockStatus")
            // getStringExtra returns null for a missing key rather than throwing, so these fields
            // can still end up null.
            try {
                _stockQty = intent.getStringExtra("_stockQty")
            }catch (_:Exception){
                _stockQty=""
            }
            try {
                _backorder = intent.getStringExtra("_backorder")
            }catch (_:Exception){
                _backorder=""
            }

            try {
                _ratingCount=intent.getStringExtra("_ratingCount")
            }catch (_:Exception){
                _ratingCount=""
            }
            _productImage = intent.getStringExtra("_productImage")
            _rating = intent.getStringExtra("_rating")
            // A list extra such as "[12, 15]" is stored as "12, 15". An absent extra becomes the
            // text "null" through toString, not a null field.
            _relatedProductId=intent.getStringExtra("_relatedProductId").toString().replace("[","").replace("]","")
            try {
                // The ams price is shown when it is non-blank. Otherwise the product price is
                // used. When the ams price is null, its !! throws into the catch, which also falls
                // back to the product price.
                if (_productAmsPrice!!.toString().isNotBlank() && _productAmsPrice.toString().isNotEmpty()) {
                    setPrice(_productAmsPrice.toString())
                } else {
                    if (_productPricePrivew.toString().isNotBlank()) {
                        setPrice(_productPricePrivew.toString())
                    } else {
                        setPrice(_productPricePrivew.toString())
                    }
                }
            }catch (_:Exception){
                setPrice(_productPricePrivew.toString())
            }
            // Any of on-sale, ams price, sale price or tax status being null stops the
            // regular-price display before it runs.
            _displayRegularPrice(
                _onSale!!,
                _regularPrice,
                _productAmsPrice!!,
                _productSalePricePrivew!!,
                _taxStatus!!
            )
        }catch (_:Exception){

        }

        // Store the product in the recently viewed table unless it is already there
        try {
            // The Handler binds to the looper of the thread that calls this method. The database
            // read below runs on the io scheduler.
            val mHandler = Handler()
            val mDBInstance=AppDataBase.getAppDatabase(this)
            val callable = Callable { mDBInstance?.recentRoomDao()?.productsRecent }
            // doOnNext sits before observeOn, so it runs on the io thread with the query result.
            // The handler post is what moves the insert back to the handler's thread.
            Observable.fromCallable(callable).doOnNext { productsRecent: List<RecentTableEntity>? ->
                if (mHandler != null) {
                    mHandler.post {
                        if (productsRecent!!.isEmpty()) {
                            Log.e("DataAdd","2")
                            // The table is empty, so there is nothing to check and the product is
                            // saved directly. Stock status and the manage-stock flag share one
                            // column, such as "instock,false". A null status is stored as
                            // "null,false".
                            _saveDataForRecentViewProduct(
                                _productIdForReview!!,
                                _onSale,
                                _productSalePricePrivew!!,
                                _productPricePrivew,
                                _productAmsPrice!!,
                                _taxStatus!!,
                                _regularPrice,
                                _mainDescription!!,
                                _skuCode,
                                _productName,
                                _productShortDescription,
                                _relatedProductId,
                                _stockStatus+","+_productManageStock,
                                _productImage,
                                _rating,
                                _productType,
                                _amsDiscountPercent,
                                _backorder!!,
                                _stockQty!!,
                                _ratingCount!!)
                        } else {
                            try {
                                var `is`: RecentTableEntity? =
                                    null
                                // This is a linear scan for the first row whose id matches. If
                                // nothing matches, the entity stays null.
                                for (item in productsRecent) {
                                    if (item.productID == get_productIdForReview()) {
                                        `is` = item
                                        break
                                    }
                                }
                                // A row with this id already exists, so nothing is written and
                                // each product is recorded once.
                                if (`is`!!.productID == _productIdForReview) {

                                } else {
                                    Log.e("DataAdd","2")
                                    _saveDataForRecentViewProduct(
                                        _productIdForReview!!,
                                        _onSale,
                                        _productSalePricePrivew!!,
                                        _productPricePrivew,
                                        _productAmsPrice!!,
                                        _taxStatus!!,
                                        _regularPrice,
                                        _mainDescription!!,
                                        _skuCode,
                                        _productName,
                                        _productShortDescription,
                                        _relatedProductId,
                                        _stockStatus+","+_productManageStock,
                                        _productImage,
                                        _rating,
                                        _productType,
                                        _amsDiscountPercent,
                                        _backorder!!,
                                        _stockQty!!,
                                        _ratingCount!!)
                                }
                            } catch (e: Exception) {
                                // Reached when no row matched the product. The search leaves the
                                // entity null, the !! above throws, and this catch is what adds
                                // the new product.
                                _saveDataForRecentViewProduct(
                                    _productIdForReview!!,
                                    _onSale,
                                    _productSalePricePrivew!!,
                                    _productPricePrivew,
                                    _productAmsPrice!!,
                                    _taxStatus!!,
                                    _regularPrice,
                                    _mainDescription!!,
                                    _skuCode,
                                    _productName,
                                    _productShortDescription,
                                    _relatedProductId,
                                    _stockStatus+","+_productManageStock,
                                    _productImage,
                                    _rating,
                                    _productType,
                                    _amsDiscountPercent,
                                    _backorder!!,
                                    _stockQty!!,
                                    _ratingCount!!
                                    )
                            }
                        }
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        }catch (_:java.lang.Exception){

        }
    }

    /**
     * This builds a recently viewed row from the given values and hands it to
     * DBUtility.addUpdateRecentTable. It is only called from the runnable posted above, after the
     * table has been read.
     */
    @Suppress("DEPRECATION")
    private fun _saveDataForRecentViewProduct(
        _productId:String,
        _onSale: String?,
        _productSalePrice: String,
        _productPrice: String?,
        _productAmsPrice: String,
        _taxStatus: String,
        _regularPrice: String,
        _mainDescription: String,
        _skuCode:String?,
        _productName:String?,
        _shortDescription:String?,
        _relatedProductid:String?,
        _stockStatus:String?,
        _productImage:String?,
        _rating:String?,
        _productType:String?,
        _amsDiscountPercent:String?,
        _backorder:String,
        _stockQty:String,
        _ratingCount:String
    ){
            val recentTableEntity = RecentTableEntity(
                0,
                _productId,
                _onSale,
                _productSalePrice,
                _productPrice,
                _productAmsPrice,
                _taxStatus,
                _regularPrice,
                _mainDescription.toString(),
                _skuCode,
                _productName,
                _shortDescription,
                _relatedProductid,
                _stockStatus,
                _productImage,
                _rating,
                _productType,
                _amsDiscountPercent,
                _backorder,
                _stockQty,
                _ratingCount)
            Log.e("AlexRating",_ratingCount.toString())
            DBUtility.addUpdateRecentTable(recentTableEntity, this)

    }

}
