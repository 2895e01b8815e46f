package com.altatia.app176177.Mvvm.views.activity.FilterAndSort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.presenter.SortClick
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R

/**
 * Product sort order. The choice goes to "shortingValue" (a catalog order: popularity, rating,
 * date, price, price-desc), which the product list applies when it opens again with the same
 * "extra" bundle {TITLE, CATEGORY_ID}.
 */
class CustomerSortActivity : AppCompatActivity(), SortClick {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sort)
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { reopenList() }
        mapOf(
            R.id.sortPopularity to "popularity",
            R.id.sortRating to "rating",
            R.id.sortDate to "date",
            R.id.sortPrice to "price",
            R.id.sortPriceDesc to "price-desc"
        ).forEach { (id, order) -> findViewById<TextView>(id).setOnClickListener { sortClick(order) } }
    }

    override fun sortClick(id: String) {
        NewSharedPreference.getInstance().putString("shortingValue", id)
        reopenList()
    }

    override fun onBackPressed() {
        reopenList()
    }
}

/**
 * Closes the sort or filter screen. The list closed itself when it opened this screen with its
 * bundle; without one it is still open below.
 */
internal fun Activity.reopenList() {
    val extra = intent.getBundleExtra("extra")
    if (extra != null) {
        startActivity(Intent(this, ProductListScreen::class.java).putExtra("extra", extra))
    }
    finish()
}
