package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.altatia.app176177.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.altatia.app176177.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.altatia.app176177.Mvvm.presenter.OpenVariationItem
import com.altatia.app176177.Mvvm.presenter.VariationCondition
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.altatia.app176177.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.altatia.app176177.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class CustomerProductDetailsActivity : AppCompatActivity(), OpenVariationItem,
    VariationCondition {

    private var _productIdForVariation : Int? = null

    private var variationValueArray: ArrayList<String> = ArrayList()

    private var variationHeadingArray: ArrayList<String> = ArrayList()

    private var variationArrayValue: ArrayList<String> = ArrayList()


    private var _productName: String? = null
    private var _productCount: String? = null
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    private var avrgRarting: String? = null
    private var reviewCount: String? = null
    private var _productType: String? = null
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private lateinit var viewModelRelatedProductList : CustomerRelatedProductListViewModel
    private var _productRating : String? = null


    // Returns every "[...]" span of bodydata, pairing the n-th "[" with the n-th "]".
    fun returnsubstring(bodydata: String): ArrayList<String> {
        val firstindex = ArrayList<Int>()
        val lastindex = ArrayList<Int>()
        val substrings = ArrayList<String>()
        try {
            for (i in 0 until bodydata.length) {
                val c = bodydata[i]
                if (c.toString() == "[") {
                    try {
                        firstindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (c.toString() == "]") {
                    try {
                        lastindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Spans pair by order, not by nesting: in "[a[b]]" the opening brackets sit at 0 and 2
            // and the closing ones at 4 and 5, so the spans are "[a[b]" and "[b]]". With fewer "]"
            // than "[", get throws once the closing brackets run out; the outer catch keeps the
            // spans already added.
            for (d in 0 until firstindex.size) {
                substrings.add(bodydata.substring(firstindex.get(d), lastindex.get(d) + 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return substrings
    }

    /**
     * Each call registers new observers on the shared LiveData, so calling it again stacks more
     * observers.
     */
    private fun observeLoadRelatedProductData(_relatedProductId : String){
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(this, Observer {
            if (it != null) {
                customerRelatedProductListAdapter!!.updateAppList(it)
            }
        })

        viewModelRelatedProductList.defaultLoadError.observe(this,  {

        })

        viewModelRelatedProductList.loading.observe(this, {

        })

        // The observer above fills the adapter, and this one attaches the adapter to the list,
        // which scrolls horizontally. If the view is not in the layout, nothing is attached.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(this,{

            try{
                val productRecentlyView = findViewById<RecyclerView>(R.id._productRecentlyView)
                if(productRecentlyView!=null){
                productRecentlyView.layoutManager =
                    LinearLayoutManager(this@CustomerProductDetailsActivity)
                productRecentlyView.layoutManager =
                    LinearLayoutManager(
                        this@CustomerProductDetailsActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                productRecentlyView.isNestedScrollingEnabled = true
            productRecentlyView.adapter = customerRelatedProductListAdapter
                }
            }catch (e : Exception){
                Log.e("Testaw",e.toString())
            }

        })
    }

    private fun observeLoadReviewsLoadData(page : String, perPage : String, productId : String){
        viewModelRelatedProductList._reviewsProductLoadData(page,perPage,productId);
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(this, Observer {
            if (it != null) {
                customerNewProductDetailsReview!!.updateAppList(it)
            }

        })

        viewModelRelatedProductList.defaultLoadError.observe(this,  {

        })

        viewModelRelatedProductList.loading.observe(this, {

        })

        // The vertical review list is only set up when reviews exist. An empty list hides both
        // "see all" links instead.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(this,{
            try{
                if(it.isNotEmpty()){
                    val productReviews = findViewById<RecyclerView>(R.id._productReviews)
                    if(productReviews!=null){
                        productReviews.layoutManager =
                            LinearLayoutManager(this@CustomerProductDetailsActivity)
                        productReviews.layoutManager =
                            LinearLayoutManager(
                                this@CustomerProductDetailsActivity,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        productReviews.isNestedScrollingEnabled = true
                        productReviews.adapter = customerNewProductDetailsReview
                    }
                }else{
                    findViewById<TextView>(R.id._textSeeAllReviews).visibility = View.GONE
                    findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.GONE
                }

            }catch (e : Exception){
                Log.e("Testaw",e.toString())
            }

        })
    }

    private fun observeProductDetailsLoadData(productId : String){
        viewModelProductDetails._productDetailsLoadData(productId);

        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(this, Observer<ProductResonseModel> {

        })

        viewModelProductDetails.defaultLoadError.observe(this,  {

        })

        viewModelProductDetails.loading.observe(this, {

        })

        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(this,{
            try {
            // A null response skips the whole update.
            if(it.equals(null)){

            }else {
                var slidelist = arrayListOf<String>()
                // A null images list throws here; the outer catch then skips the ratings and the
                // image pager as well.
                for(i in it.images!!.indices){
                    slidelist.add(it.images!![i].src.toString())
                }
                try{
                // A parent_id of 0 marks a product with no parent, so its own id is used;
                // otherwise variations are looked up under the parent's id.
                if(it.parent_id!! == 0){
                   // _productIdForVariation is later passed as a string to observeProductList for
                   // variable product types.
                   _productIdForVariation = it.id!!
                }else{
                    _productIdForVariation = it.parent_id
                }
                _productName = it.name.toString()

                // If reading stock_quantity throws, _productCount keeps its previous value.
                try {
                    _productCount = it.stock_quantity.toString()
                }catch (e : Exception){

                }

                    _productType = it.type.toString()
                    avrgRarting = it.average_rating.toString()
                    reviewCount = it.rating_count.toString()

                    var productDat = NewSharedPreference.getInstance().getString("_productDetailsData")
                    // Attributes and default attributes come from the JSON stored under
                    // "_productDetailsData", not from the response being observed.
                    var productDetailsData : ProductResonseModel = Gson().fromJson(productDat,ProductResonseModel::class.java)
                    productResponseModel = productDetailsData
                    if(it.type.toString().equals("variable")){
                        // With no default attributes, the base product data is displayed before
                        // the variation lists are rebuilt.
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                            // The three lists are cleared so a repeated response does not append
                            // to earlier values.
                            variationValueArray.clear()
                            variationHeadingArray.clear()
                            variationArrayValue.clear()
                            setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    }
                    // A "variable" product fails this test, so it also reaches the else branch and
                    // _displayProductData runs for it.
                    if(it.type.toString().equals("variable-subscription")){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                        variationValueArray.clear()
                        variationHeadingArray.clear()
                        variationArrayValue.clear()
                        setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    }else{
                        _displayProductData(it)
                    }
                }catch (e : Exception){
                    Log.e("WhyCrashProduct",e.toString())

                    e.printStackTrace()
                }

                try{
                    _productRating = it.average_rating.toString()
                    if(!_productRating!!.equals(0.0)) {
                        var userRating = it.average_rating.toString().toFloat()
                        var submitRating = it.rating_count.toString().toFloat()
                        // Rating 4.0 prints as "4.0", and 4.5 prints as "4.5".
                        findViewById<TextView>(R.id._textAvrageRating).text = userRating.toDouble().toString().replace(".00", ".0")
                        findViewById<RatingBar>(R.id._productRatingStar)!!.rating = userRating

                        // A count of 12 becomes 12.0 as a float, and then "(12)" once ".0" is
                        // removed.
                        findViewById<TextView>(R.id._textRatingCoount)!!.text = "("+submitRating.toString().replace(".0","")+")"
                        findViewById<RatingBar>(R.id.userRating)!!.rating = userRating


                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }

                var dotsIndicator = findViewById(R.id._productDetailsDots) as SpringDotsIndicator
                var pager2 = findViewById<ViewPager2>(R.id._productDetailsImage)
                var detailsAdapter = DotIndicatorPager2Adapter(slidelist, this)
                pager2.currentItem = 4
                pager2.adapter = detailsAdapter
                if(slidelist.isEmpty()){
                    findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                }else{
                    pager2.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                }
                // With exactly one image the dots are hidden. An empty list still binds the
                // indicator, while the default image is shown instead.
                if(slidelist.size ==1 ){
                    dotsIndicator.visibility = View.GONE
                }else{
                    dotsIndicator.setViewPager2(pager2)
                }
                Log.e("detailsAdapter",pager2.toString())
            }

            }catch (e : Exception){
                Log.e("Testaw",e.toString())

            }

        })
    }

}
