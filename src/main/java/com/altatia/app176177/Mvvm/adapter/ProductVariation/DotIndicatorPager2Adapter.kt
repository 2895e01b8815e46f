/*
 * Turns a list of image strings into pager pages, each loaded with loadImage, and routes taps to
 * the full-screen image screen.
 */
package com.altatia.app176177.Mvvm.adapter.ProductVariation

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.altatia.app176177.R

/**
 * The product's images, one page each. A tap opens them full screen in ProductImageDetails, unless
 * that screen is the one showing them (it keeps "isSkip" at "1" while open).
 */
class DotIndicatorPager2Adapter(var images: ArrayList<String>?, var context: Context) :
    RecyclerView.Adapter<DotIndicatorPager2Adapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pagerImage = itemView.findViewById<ImageView>(R.id._pagerImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_image_pager, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.pagerImage.loadImage(images!![position])
        holder.pagerImage.setOnClickListener {
            // isSkip is read at tap time, not bind time, so its value at the moment of the tap
            // decides. Any value other than "1" opens the screen.
            if (NewSharedPreference.getInstance().getString("isSkip") != "1") {
                val intent = Intent(context, ProductImageDetails::class.java)
                // The whole list is passed rather than just the tapped image, and the tapped
                // position is not sent.
                intent.putStringArrayListExtra("imageArray", images)
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder is never called while it is null.
        return images?.size ?: 0
    }
}
