/*
 * Fills order-detail rows from a list of line items: the name is decoded from HTML, matching
 * attribute meta data is shown as "key: value" text, and the thumbnail, quantity and formatted
 * price are set. The currency position and decimal count are read once in init from settings JSON
 * in shared preferences. Attribute definitions are parsed again on every bind. Tapping the review
 * row opens the review activity for that item's product. updateOrdersDetails appends to the same
 * list that binding and getItemCount read.
 */
package com.altatia.app176177.Mvvm.adapter.MyOrders

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.CustomerExtraData
import com.altatia.app176177.Mvvm.model.response.CustomerMyOrders.Line_itemss
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.getProgressDrawable
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.altatia.app176177.R
import java.text.NumberFormat
import java.util.Locale

class CustomerOrderDetailsAdapter(var lineItems : ArrayList<Line_itemss>, var context: Context) :
    RecyclerView.Adapter<CustomerOrderDetailsAdapter.ViewHolder>() {

    /**
     * The English locale gives comma grouping and a dot decimal separator; the fraction digits are
     * fixed at the end of init.
     */
    private val priceFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    internal var currencyposition : String = "left"
    internal var decimal : Int? = 2
    init {
        val settingDataString = NewSharedPreference.getInstance().getString("responseSettingData")
        val gson = Gson()
        val responseSettingData = gson.fromJson(settingDataString, Array<SettingResponse>::class.java)
        // Keeps the value of each matching setting, so the last match wins. It is lowercased so
        // that the comparisons in onBindViewHolder can use lowercase literals.
        responseSettingData.toList().forEach { data ->
            if (data.id == "woocommerce_currency_pos") {
                if (data.value is String) {
                    currencyposition = ((data.value ?: "") as String).lowercase()
                }
            }
        }

        responseSettingData.toList().forEach { data ->
            if (data.id == "woocommerce_price_num_decimals") {
                if (data.value is String) {
                    // The value must be a digit string, so "3" gives three fraction digits; any
                    // non-numeric text throws here.
                    decimal = (((data.value ?: "") as String).lowercase()).toInt()
                }
            }
        }
        // Setting the minimum and maximum to the same count pads and rounds alike: with 2
        // decimals, 12.5 prints "12.50" and 1234.5 prints "1,234.50".
        priceFormat.minimumFractionDigits = decimal!!
        priceFormat.maximumFractionDigits = decimal!!
    }

    fun updateOrdersDetails(lineItems_: List<Line_itemss>) {
        // No notify call is made here, so the added rows appear only after the adapter is notified
        // or rebound.
        lineItems.addAll(lineItems_)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productImage = itemView.findViewById<ImageView>(R.id.productImage)
        var productName = itemView.findViewById<TextView>(R.id.productName)
        var size = itemView.findViewById<TextView>(R.id.size)
        var qty = itemView.findViewById<TextView>(R.id.qty)
        var product_price = itemView.findViewById<TextView>(R.id.product_price)
        var ll_writeReview = itemView.findViewById<LinearLayout>(R.id.ll_writeReview)

        var progressdrawable = itemView.context.getProgressDrawable()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.infulate_order_details_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The mode flag exists only from API 24. toString drops any spans, so entities such as
        // &amp; end up as plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.productName.text = Html.fromHtml(lineItems[position].name,Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            holder.productName.text = Html.fromHtml(lineItems[position].name).toString()
        }

        val attributeDataString = NewSharedPreference.getInstance().getString("responseAttributesData")
        val gsons = Gson()
        val responseAttributeData = gsons.fromJson(attributeDataString, Array<CustomerExtraData>::class.java).toList()
        var list = ArrayList<String>()
        // collect "key: value" pairs of meta data whose key is a known attribute
        try {
            // If meta_data is null, the !! throws, the catch below handles it, and the size text
            // stays empty.
            var count = lineItems[position].meta_data!!.size

            for (i in 0 until count) {
                for(j in responseAttributeData.indices)
                {
                    // Only keys equal to a known attribute name are kept. Duplicate pairs and
                    // pairs with an empty key or value are skipped.
                    if (responseAttributeData[j].name == lineItems[position].meta_data!![i].display_key.toString()) {
                        if(!list.contains(lineItems[position].meta_data!![i].display_key.toString() + ": " + lineItems[position].meta_data!![i].display_value)){
                            if (lineItems[position].meta_data!![i].display_key.toString().isNotEmpty() && (lineItems[position].meta_data!![i].display_value.toString().isNotEmpty())) {
                                list.add(lineItems[position].meta_data!![i].display_key.toString() + ": " + lineItems[position].meta_data!![i].display_value)
                            }
                        }
                    }
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        // A list of Color: Red and Size: M prints as "[Color: Red, Size: M]", and removing the
        // brackets gives "Color: Red, Size: M".
        holder.size.text = list.toString().replace("[", "").replace("]", "")

        loadImage(holder.productImage, lineItems[position].ams_order_thumbnail)
        holder.qty.text = lineItems[position].quantity.toString()

        var price = lineItems[position].price
        // With symbol S and price 12.5: left gives "S12.50", right gives "12.50S", right_space
        // gives "12.50 S", left_space gives "S 12.50". Any other setting falls back to the left
        // form.
        if(currencyposition == "left"){
            holder.product_price.text = Constants.currencySymbol + priceFormat.format(price!!)
        }else if(currencyposition == "right"){
            holder.product_price.text =  priceFormat.format(price!!) + Constants.currencySymbol
        }else if(currencyposition == "right_space"){
            holder.product_price.text =  priceFormat.format(price!!) + " "+ Constants.currencySymbol
        }else if(currencyposition == "left_space"){
            holder.product_price.text = Constants.currencySymbol + " " + priceFormat.format(price!!)
        }else{
            holder.product_price.text = Constants.currencySymbol + priceFormat.format(price!!)
        }
        holder.ll_writeReview.setOnClickListener {
            val intent = Intent(context, CustomerProductWriteARivewActivity::class.java)
            // The position is captured at bind time, so the click reads whatever item is at that
            // index when tapped. The id is sent as a string extra.
            intent.putExtra("_productId", lineItems[position].product_id.toString())
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return lineItems.size
    }
}
