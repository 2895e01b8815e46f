package com.altatia.app176177.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.MyOrders.CustomerOrderDetailsAdapter
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.altatia.app176177.Mvvm.model.response.UserDetails.Shipping
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerOrderDetailsViewModel
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import com.google.gson.JsonObject

/**
 * One order of the signed-in customer (intent "extra" bundle: orderId): its lines, totals, and
 * billing and shipping addresses.
 */
class CustomerMyOrderDetailsActivity : AppCompatActivity() {
    private lateinit var adapter: CustomerOrderDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_order_details)
        val orderId = intent.getBundleExtra("extra")?.getString("orderId") ?: ""
        val orderProgress = findViewById<ProgressBar>(R.id.orderProgress)
        val orderLines = findViewById<RecyclerView>(R.id.orderLines)
        adapter = CustomerOrderDetailsAdapter(ArrayList(), this)
        orderLines.layoutManager = LinearLayoutManager(this)
        orderLines.adapter = adapter
        findViewById<TextView>(R.id._tootlbarHeading).text = "#$orderId"
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }

        val viewModel = ViewModelProvider(this).get(CustomerOrderDetailsViewModel::class.java)
        viewModel.orderDetails.observe(this) {
            orderProgress.visibility = View.GONE
            show(it)
        }
        viewModel.loading.observe(this) { if (it == false) orderProgress.visibility = View.GONE }
        val request = JsonObject()
        request.addProperty("order_id", orderId)
        request.addProperty("customer_id", NewSharedPreference.getInstance().getString(Constants.userId))
        viewModel.getOrderDetail(request)
        setUiColor()
    }

    private fun show(order: CustomerMyOrdersModel) {
        findViewById<TextView>(R.id.orderStatus).text = order.status
        findViewById<TextView>(R.id.orderDate).text = Helper.ChangeDateToString(order.date_created.toString().replace("T", " "))
        findViewById<TextView>(R.id.orderTotals).text = getString(
            R.string.order_totals, price(order.subtotal), price(order.shipping_total), price(order.total),
            order.payment_method_title ?: ""
        )
        findViewById<TextView>(R.id.billingAddress).text = address(order.billing)
        findViewById<TextView>(R.id.shippingAddress).text = address(order.shipping)
        adapter.updateOrdersDetails(order.line_items ?: emptyList())
        adapter.notifyDataSetChanged()
    }

    private fun price(amount: String?) = Constants.currencySymbol + (amount ?: "")

    private fun address(a: Shipping?): String {
        if (a == null) return ""
        return listOf(
            listOf(a.first_name, a.last_name), listOf(a.company), listOf(a.address_1), listOf(a.address_2),
            listOf(a.city, a.state, a.postcode), listOf(a.country), listOf(a.email), listOf(a.phone)
        ).map { line -> line.mapNotNull { it?.toString() }.filter { it.isNotEmpty() }.joinToString(" ") }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }

    private fun setUiColor() {
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val headerColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
        findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(headerColor)
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(headerColor)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
