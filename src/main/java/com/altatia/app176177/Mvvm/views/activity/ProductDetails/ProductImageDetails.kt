/*
 * Shows a list of strings passed in the intent as swipeable pages with a dot indicator. While the
 * screen is open it stores "isSkip" as "1" in shared preferences. Leaving by the skip button or by
 * back sets it to "0" again.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductDetails

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.altatia.app176177.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class ProductImageDetails: AppCompatActivity() {
    var view_pagerIMageDetails : ViewPager2? = null
    var dots_indicatordetails : SpringDotsIndicator? = null
    var _relateSkipImageDetails : RelativeLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_details)
        // This is set before any view lookup, so the flag reads "1" even if the setup below fails.
        NewSharedPreference.getInstance().putString("isSkip", "1")
        view_pagerIMageDetails = findViewById<ViewPager2>(R.id.view_pagerIMageDetails)
        dots_indicatordetails = findViewById<SpringDotsIndicator>(R.id.dots_indicatordetails)
        var imagefromDetails = intent.getStringArrayListExtra("imageArray")
        Log.e("imageArray",imagefromDetails.toString())
        // A missing extra or a setup error is caught and logged, which leaves the pager empty
        // instead of crashing the screen.
        try {
            val adapter = DotIndicatorPager2Adapter(imagefromDetails, this)
            view_pagerIMageDetails!!.adapter = adapter
            dots_indicatordetails!!.setViewPager2(view_pagerIMageDetails!!)
        }catch (e: Exception){
            e.printStackTrace()
            Log.e("exception",Unit.toString())
        }
        _relateSkipImageDetails = findViewById<RelativeLayout>(R.id._relateSkipImageDetails)
        _relateSkipImageDetails!!.setOnClickListener {

            NewSharedPreference.getInstance().putString("isSkip", "0")

            finish()
        }
    }

    /**
     * super.onBackPressed already finishes the activity; the flag is still reset here to match the
     * skip button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NewSharedPreference.getInstance().putString("isSkip", "0")

        finish()
    }
}
