package com.altatia.app176177.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts CustomerMyOrdersFragment as a screen of its own; the fragment reads the "extra" bundle
 * (iv_back, status) of this intent and decides where back goes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerMyOrdersActivity : Hilt_CustomerMyOrdersActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_orders)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerMyOrdersFragment.newInstance(), "myorders")
                .commitNow()
        }
        val baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.container) as CustomerMyOrdersFragment).onBackPressed()
    }
}
