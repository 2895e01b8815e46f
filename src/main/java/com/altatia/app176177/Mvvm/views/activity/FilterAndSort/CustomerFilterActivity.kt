package com.altatia.app176177.Mvvm.views.activity.FilterAndSort

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Product filters: on sale, in stock and a price range. The chosen query parameters go to
 * Constants.FILTERSELECTED ("on_sale=true&min_price=5", no leading "&"), which the product list
 * appends to its request when it opens again with the same "extra" bundle. The selection itself is
 * kept under "filterArray", which each new list screen clears (NewSharedPreference.removeFilterArray).
 */
class CustomerFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_filter)
        val onSale = findViewById<CheckBox>(R.id._checkOnSale)
        val inStock = findViewById<CheckBox>(R.id._checkInStock)
        val minPrice = findViewById<EditText>(R.id._minPrice)
        val maxPrice = findViewById<EditText>(R.id._maxPrice)

        val saved: ArrayList<String>? = Gson().fromJson(
            NewSharedPreference.getInstance().getString("filterArray"),
            object : TypeToken<ArrayList<String>>() {}.type
        )
        saved?.forEach {
            when {
                it == "on_sale=true" -> onSale.isChecked = true
                it == "stock_status=instock" -> inStock.isChecked = true
                it.startsWith("min_price=") -> minPrice.setText(it.substringAfter("="))
                it.startsWith("max_price=") -> maxPrice.setText(it.substringAfter("="))
            }
        }

        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { reopenList() }
        findViewById<Button>(R.id._clearFilter).setOnClickListener { applyFilter(ArrayList()) }
        findViewById<Button>(R.id._applyFilter).setOnClickListener {
            val filters = ArrayList<String>()
            if (onSale.isChecked) filters.add("on_sale=true")
            if (inStock.isChecked) filters.add("stock_status=instock")
            if (minPrice.text.isNotBlank()) filters.add("min_price=" + minPrice.text.toString().trim())
            if (maxPrice.text.isNotBlank()) filters.add("max_price=" + maxPrice.text.toString().trim())
            applyFilter(filters)
        }
    }

    private fun applyFilter(filters: ArrayList<String>) {
        NewSharedPreference.getInstance().putString("filterArray", Gson().toJson(filters))
        NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, filters.joinToString("&"))
        reopenList()
    }

    override fun onBackPressed() {
        reopenList()
    }
}
