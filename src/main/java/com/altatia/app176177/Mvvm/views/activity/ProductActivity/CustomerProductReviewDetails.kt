/*
 * Pages through a product's reviews with a 1-based page counter. loadNextPage asks AmsServices for
 * page+1 in pages of PER_PAGE items, appends the reply to reviews and hands the whole list to the
 * adapter. Two flags gate it: loadingPage blocks a second request while one is in flight, and
 * lastPage blocks all requests once a short page has arrived. The first page loads from onCreate,
 * and later pages load from the scroll listener whenever the list can no longer scroll down.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * All reviews of one product (bundle Constants.EXTRAS: PRODUCT_ID, AVERAGE_RATING, totalReviews),
 * a page at a time: the next page loads when the list is scrolled to its end.
 */
class CustomerProductReviewDetails : AppCompatActivity() {
    private val disposable = CompositeDisposable()
    /**
     * Every page fetched so far, in order; the adapter receives this same growing list after each
     * page.
     */
    private val reviews = ArrayList<ProductReviewsResponseModel>()
    private lateinit var adapter: CustomerNewProductDetailsReview
    private lateinit var progress: ProgressBar
    /**
     * Empty when the extras or the id are missing; requests are still sent with the empty id.
     */
    private var productId = ""
    /**
     * The number of pages already loaded; 0 means none, so the first request asks for page 1.
     */
    private var page = 0
    /**
     * Set once a page comes back shorter than PER_PAGE; after that, loadNextPage returns at once.
     */
    private var lastPage = false
    private var loadingPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_review_details)
        val extras = intent.getBundleExtra(Constants.EXTRAS)
        productId = extras?.getString(Constants.PRODUCT_ID) ?: ""
        // A missing or unparsable average shows as 0 stars.
        val average = extras?.getString(Constants.AVERAGE_RATING)?.toFloatOrNull() ?: 0f
        findViewById<RatingBar>(R.id._reviewsAverageStars).rating = average
        // For example, an average of "3.5" with totalReviews "12" reads "3.5 (12)".
        findViewById<TextView>(R.id._reviewsAverage).text = "%.1f (%s)".format(average, extras?.getString(Constants.totalReviews) ?: "0")
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }
        progress = findViewById(R.id._reviewsProgress)

        adapter = CustomerNewProductDetailsReview(ArrayList(), this)
        val recyclerReviews = findViewById<RecyclerView>(R.id._recyclerReviews)
        recyclerReviews.layoutManager = LinearLayoutManager(this)
        recyclerReviews.adapter = adapter
        recyclerReviews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // false for canScrollVertically(1) means the bottom is reached; the flags make the
                // repeated scroll events here harmless.
                if (!recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loadingPage || lastPage) return
        loadingPage = true
        progress.visibility = View.VISIBLE
        // After two full pages, for example, page is 2, so this asks for page 3 with 10 per page.
        // A page of exactly 10 leaves lastPage false, so one more request follows, and only a
        // shorter reply ends the paging.
        disposable.add(AmsServices().getProductReviewList((page + 1).toString(), PER_PAGE.toString(), productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                page++
                lastPage = list.size < PER_PAGE
                reviews.addAll(list)
                adapter.updateAppList(reviews)
                loadingPage = false
                progress.visibility = View.GONE
            }, {
                // A failed request leaves page unchanged, so the next scroll to the end asks for
                // the same page again.
                loadingPage = false
                progress.visibility = View.GONE
            }))
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Used both as the request's page size and as the threshold for detecting the last page.
         */
        private const val PER_PAGE = 10
    }
}
