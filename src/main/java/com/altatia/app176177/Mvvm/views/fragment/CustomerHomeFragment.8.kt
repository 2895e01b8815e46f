package com.altatia.app176177.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.presenter.PageClickInterface
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.altatia.app176177.RoomDatabase.AppDataBase
import com.altatia.app176177.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface {
    private var cartMarker: TextView? = null
    private var arrCartData = ArrayList<CartTableEntity>()
    var blogValue = ""
    var blogId = ""
    var blogTitle = ""
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var blogViewModel: BlogListViewModel

    override fun adapterClick(value: String, id: String, title: String) {
        if (value == "page") {
            // With id "12" and title "About" this sends
            // "page_id=12&page_title=About&include[]=12".
            viewModel.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
        }
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {
        // The last clicked blog fields are kept even when value is not "blog".
        blogValue = value
        blogId = id
        blogTitle = title
        if (value == "blog") {
            blogViewModel.fetchBlogData("blog_id=" + blogId + "&blog_title=" + blogTitle + "&include[]=" + blogId)
        }
    }

    @SuppressLint("CheckResult")
    private fun getDataFromCartTable() {
        try {

            val mainHandler = Handler() //UI thread handler
            val appDb: AppDataBase? = AppDataBase.getAppDatabase(
                context = requireActivity()
            )

            // The DAO query runs on the io scheduler; the Handler created above belongs to the
            // thread calling this method, and posting to it moves the list and view updates there.
            Observable.fromCallable {
                appDb?.roomDao()
                    ?.getProducts()
            }.doOnNext { returnProductFromDb ->
                mainHandler.post {
                    // Each load clears the list before refilling, so repeated loads do not pile up
                    // duplicates and the badge matches the rows just read.
                    arrCartData.clear()
                    // An empty result skips the loop, leaving the badge's earlier visibility and
                    // text as they were.
                    if (returnProductFromDb?.isNotEmpty()!!) {
                        for (i in returnProductFromDb) {
                            @SuppressLint("SuspiciousIndentation") val data = CartTableEntity(
                                i.id,
                                i.productID,
                                i.productVariation,
                                i.productNanme,
                                i.productImage,
                                i.productPrice,
                                i.productSaleprice,
                                i.stockQuantity,
                                i.productManageStock,
                                i.productSoldIndividually,
                                i.productStatus,
                                i.productOnsale,
                                i.productQuantity,
                                i.productCategory,
                                i.productParent_id,
                                i.productRewards,
                                i.amsPriceToDisplay,
                                i.variationId,
                                i.status,
                                i.virtual,
                                i._productType,
                                i._amsDiscountPercentage,
                                i.regular_price,
                                i._productRating,
                                i._productDefault
                            )
                            val quantity = i.productQuantity.toInt()
                            arrCartData.add(data)
                            Log.e("string", arrCartData.toString())
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                // The badge counts cart rows, not summed quantities: three rows
                                // with quantities 2, 1 and 5 show "3".
                                cartMarker!!.text = arrCartData.size.toString()
                            }
                        }
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerHomeFragment()
        }
    }
}
