/*
 * Shows a product's reviews as a list. updateAppList swaps in a new set and redraws everything,
 * and each bind formats one review's date, stars and text from the model.
 */
package com.altatia.app176177.Mvvm.adapter.ReviewsProduct

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/** Product reviews: reviewer, date, stars and text. */
class CustomerNewProductDetailsReview(var listReviews: ArrayList<ProductReviewsResponseModel>, var context: Context) :
    RecyclerView.Adapter<CustomerNewProductDetailsReview.ReviewViewHolder>() {

    /** Replaces the shown reviews with the given ones. */
    fun updateAppList(newReviews: List<ProductReviewsResponseModel>) {
        listReviews.clear()
        // newReviews must not be listReviews itself, since clearing first would empty both.
        listReviews.addAll(newReviews)
        notifyDataSetChanged()
    }

    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var reviewerName = itemView.findViewById<TextView>(R.id._reviewerName)
        var reviewDate = itemView.findViewById<TextView>(R.id._reviewDate)
        var reviewRating = itemView.findViewById<RatingBar>(R.id._reviewRating)
        var reviewText = itemView.findViewById<TextView>(R.id._reviewText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_product_review, parent, false)
        return ReviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = listReviews[position]
        holder.reviewerName.text = review.reviewer
        // Any "T" between date and time becomes a space before Helper.ChangeDateToString reads it.
        // A null date_created reaches it as the text "null".
        holder.reviewDate.text = Helper.ChangeDateToString(review.date_created.toString().replace("T", " "))
        // A missing rating draws zero stars; otherwise the integer rating becomes the star count
        // directly.
        holder.reviewRating.rating = (review.rating ?: 0).toFloat()
        // The review body is HTML: fromHtml strips tags and entities, and trim removes the blank
        // lines that paragraph tags leave at the ends.
        holder.reviewText.text = Html.fromHtml(review.review.toString(), Html.FROM_HTML_MODE_LEGACY).toString().trim()
    }

    override fun getItemCount(): Int {
        return listReviews.size
    }
}
