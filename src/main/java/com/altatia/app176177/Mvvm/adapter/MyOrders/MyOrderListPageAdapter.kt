/*
 * Shows the customer's orders in a paged RecyclerView list, one card per order with its number,
 * date, status, total and a pay button. The pager hands each CustomerMyOrdersPaggerModel to
 * onBindViewHolder, which passes it to OrderViewHolder.binds. That method reads the selected
 * store's theme and the cached settings JSON from NewSharedPreference, then styles and fills the
 * card and wires its click listeners. Binding needs appContext from CustomerMyOrdersFragment and a
 * selected store to be set first, or the non-null assertions throw. Diff lets the pager tell which
 * items are the same order and whether a card must be redrawn.
 */
package com.altatia.app176177.Mvvm.adapter.MyOrders

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.altatia.app176177.Mvvm.views.fragment.CustomerMyOrdersFragment.Companion.appContext
import com.altatia.app176177.Utils.Const
import com.altatia.app176177.Utils.Helper

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Dependency injection can build this adapter with no arguments, and the Diff instance drives the
 * pager's item comparisons.
 */
class MyOrderListPageAdapter @Inject constructor() :
    PagingDataAdapter<CustomerMyOrdersPaggerModel, MyOrderListPageAdapter.OrderViewHolder>(Diff()) {

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * getItem returns null for a placeholder position, and in that case the holder is left showing
     * whatever it was last bound to.
     */
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = getItem(position)
        if (order != null) {
            holder.binds(order)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the inflated card itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {

        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.my_orders_list_item, parent, false)

        return OrderViewHolder(view)

    }


    /**
     * Views are looked up once per holder and reused across many orders, so binds must set the
     * visibility of every view it touches on each call.
     */
    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var orderId = itemView.findViewById<TextView>(R.id.orderId)
        var _linearOrderList = itemView.findViewById<LinearLayout>(R.id._linearOrderList)
        var orderStatus = itemView.findViewById<TextView>(R.id.orderStatus)
        var totalPrice = itemView.findViewById<TextView>(R.id.totalPrice)
        var payButton = itemView.findViewById<TextView>(R.id.payButton)
        var cancelButton = itemView.findViewById<TextView>(R.id.cancleButton)
        var orderDate = itemView.findViewById<TextView>(R.id.orderDate)

        @SuppressLint("SetTextI18n")
        fun binds(order: CustomerMyOrdersPaggerModel) {


            // Each !! below throws if no store is selected or the store has no theme or
            // base_style.
            var storeInfo: DataStore? = null
            val sharedPreference = NewSharedPreference.getInstance()
            storeInfo = sharedPreference.selectedNewStore
            val theme: Theme = storeInfo!!.theme!!
            val base_style: BaseStyle = theme.base_style!!

            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // Color.parseColor throws IllegalArgumentException if the string returned from
            // colorcodeverify is not a colour it can parse.
            drawable.setColor(Color.parseColor(Helper.colorcodeverify(base_style.button_color)))
            // A new drawable is made on every bind, and cornerRadius is in pixels, not dp.
            drawable.cornerRadius = 10f
            payButton.setBackground(drawable)
            payButton.setTextColor(Color.parseColor(Helper.colorcodeverify(base_style.button_text_color)))


            // For an order with id 1052 this shows "#1052".
            orderId.text = "#" + order.id

            // Hidden first so that the "processing" branch, which does not set it, still leaves it
            // hidden on a recycled card.
            cancelButton.visibility = View.GONE
            // The "T" between date and time in the timestamp is replaced with a space before the
            // text is passed to ChangeDateToString.
            orderDate.text =
                Helper.ChangeDateToString(
                    order.date_created.toString()
                        .replace(
                            "T",
                            " "
                        )
                )
            // Statuses match exactly and are case sensitive. Only "pending" shows the pay button.
            // Some statuses show a string resource and others show the raw status text.
            when (order.status) {
                "completed" -> {
                    orderStatus.setText(appContext!!.getString(R.string.completed))
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.stock
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }

                "on-hold" -> {
                    orderStatus.setText(appContext!!.getString(R.string.on_hold))
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }

                "failed" -> {
                    // Failed, refunded, any and trash orders show the raw status string rather
                    // than a string resource.
                    orderStatus.setText(order.status)
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "refunded" -> {
                    orderStatus.setText(order.status)
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                }
                "pending" -> {
                    orderStatus.setText(appContext!!.getString(R.string.pending))
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.VISIBLE
                    cancelButton.visibility = View.GONE

                }
                "any" -> {
                    orderStatus.setText(order.status)
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE

                }
                "trash" -> {
                    orderStatus.setText(order.status)
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE

                }

                "processing" -> {
                    // The cancel button stays hidden from the default set above.
                    orderStatus.setText(appContext!!.getString(R.string.processing))
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.processing
                        )
                    )
                    payButton.visibility = View.GONE

                }
                "cancelled" -> {
                    orderStatus.setText(appContext!!.getString(R.string.cancel_capital))
                    orderStatus.setTextColor(
                        ContextCompat.getColor(
                            appContext!!,
                            R.color.red
                        )
                    )
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE

                }
                else -> {
                    // An unknown status is shown as it is, with both buttons hidden.
                    orderStatus.setText(order.status)
                    payButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE

                }
            }

            // Currency position and decimal count come from the cached store settings
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            // The settings JSON is parsed again on every bind and read as an array of id/value
            // entries.
            val setData = Gson().fromJson(responseSettingData, Array<SettingResponse>::class.java)
            val setDataSet =  setData.toList()

            // Locale.ENGLISH fixes the grouping comma and decimal point whatever the device locale
            // is. For example, 1234.5 with two decimals becomes "1,234.50".
            val format = NumberFormat.getNumberInstance(Locale.ENGLISH)
            // These defaults hold when no matching setting is found or its value is not a String.
            var priceFormate = "2"
            var currencyPosition = "left"

            // If several entries share the id, the last one wins.
            for (i in setDataSet) {
                if (i.id == "woocommerce_currency_pos" && i.value is String) {
                    currencyPosition = (i.value as String).lowercase()
                }
            }

            for (i in setDataSet) {
                if (i.id == "woocommerce_price_num_decimals" && i.value is String) {
                    priceFormate = (i.value as String).lowercase()
                }
            }

            // Min and max are set to the same count so every total has exactly that many decimals.
            // A value that is not numeric makes toInt throw NumberFormatException.
            format.minimumFractionDigits = priceFormate.toInt()
            format.maximumFractionDigits = priceFormate.toInt()

            when (currencyPosition) {
                "left" ->  totalPrice.text = (Constants.currencySymbol + format.format(order.total.toDouble()))
                "right" ->  totalPrice.text = (format.format(order.total.toDouble()) + Constants.currencySymbol)
                "left_space" -> totalPrice.text = (Constants.currencySymbol + " "+format.format(order.total.toDouble()))
                "right_space" -> totalPrice.text = (format.format(order.total.toDouble()) + " "+Constants.currencySymbol)
                else -> totalPrice.text = (Constants.currencySymbol + format.format(order.total.toDouble()))
            }



            // The pay listener is attached only for pending orders, which are the only ones whose
            // pay button is visible.
            if (order.status == "pending") {
                payButton.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("order_id", order.id.toString())
                    bundle.putString("order_key", order.order_key)
                    bundle.putString("total_amount", order.total)
                    bundle.putString("total_item", "" + order.line_items!!.size)
                    bundle.putString("calling_class", "myOrder")

                    val orderId = order.id
                    val orderKey = order.order_key
                    // For order 55 with key "abc", this appends
                    // "/checkout/order-pay/55/?pay_for_order=true&key=abc" to the store's
                    // site_url.
                    val baseUrl = NewSharedPreference.getInstance().selectedNewStore!!.site_url + "/checkout/order-pay/$orderId/?pay_for_order=true&key=$orderKey"
                    val bundlePass = Bundle()
                    // appContext must be an Activity, because the cast below throws
                    // ClassCastException otherwise.
                    val intent = Intent(appContext!!, CustomerPaymentWebviewActivity::class.java)
                    bundlePass.putString(("checkOutUrl"), baseUrl)
                    bundlePass.putString(("slug"), appContext!!.getString(R.string.onlyPayment))
                    bundlePass.putString(("order_id"), orderId.toString())
                    // The payment web view receives all of these values inside the single "extra"
                    // bundle.
                    bundlePass.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)

                    intent.putExtra("extra", bundlePass)
                    // NEW_TASK together with CLEAR_TOP reuses an existing payment screen from the
                    // stack instead of stacking another one on top.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                    (appContext!! as Activity).startActivity(intent)
                }
            }

            // Tapping anywhere on the order card opens the details screen, which receives the id
            // as a string under "orderId" inside the "extra" bundle.
            _linearOrderList.setOnClickListener {
                val intent = Intent(appContext!!, CustomerMyOrderDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("orderId", order.id.toString())
                intent.putExtra("extra", bundle)
                appContext!!.startActivity(intent)
            }

        }

    }

    /**
     * The pager uses these two checks to decide which cards to keep, move or redraw when a new
     * page of orders arrives.
     */
    class Diff : DiffUtil.ItemCallback<CustomerMyOrdersPaggerModel>() {

        override fun areItemsTheSame(
            oldItem: CustomerMyOrdersPaggerModel,
            newItem: CustomerMyOrdersPaggerModel
        ): Boolean {
            // Two items are the same order when their ids match. The !! throws if either id is
            // null.
            return oldItem.id!! == newItem.id!!
        }

        override fun areContentsTheSame(
            oldItem: CustomerMyOrdersPaggerModel,
            newItem: CustomerMyOrdersPaggerModel
        ): Boolean {
            // A card is redrawn only when equals on the model reports a change.
            return oldItem == newItem
        }
    }

}
