/*
 * Collects a rating, a name, an email and a review text, and passes them to
 * ReviewSubmitViewModel.defaultData on each press of submit. The screen reacts only to the view
 * model's three LiveData. The email field starts with the stored Constants.email value and can be
 * edited. Any value of submitReviewResponse counts as success, while defaultLoadError shows a
 * toast and keeps the form.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.ReviewSubmitViewModel
import com.altatia.app176177.R

/**
 * Writes a review of the product in the "_productId" extra and sends it through
 * ReviewSubmitViewModel; a sent review closes the screen, a refused one says so.
 */
class CustomerProductWriteARivewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_write_review)
        // toString() on a missing extra gives the text "null", which is then sent as the product
        // id.
        val productId = intent.getStringExtra("_productId").toString()
        val reviewerName = findViewById<EditText>(R.id._editReviewerName)
        val reviewerEmail = findViewById<EditText>(R.id._editReviewerEmail)
        val rating = findViewById<RatingBar>(R.id._ratingWriteReview)
        val review = findViewById<EditText>(R.id._editReview)
        val progress = findViewById<ProgressBar>(R.id._progressWriteReview)
        reviewerEmail.setText(NewSharedPreference.getInstance().getString(Constants.email))
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }

        // ViewModelProvider scopes the view model to this activity, and the observers below are
        // attached before any submit can start a request.
        val viewModel = ViewModelProvider(this).get(ReviewSubmitViewModel::class.java)
        // The response's content is not read; any value posted closes the screen.
        viewModel.submitReviewResponse.observe(this) {
            Toast.makeText(this, R.string.review_submitted, Toast.LENGTH_SHORT).show()
            finish()
        }
        // The loading flag drives the progress bar in both directions.
        viewModel.loading.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.defaultLoadError.observe(this) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
        findViewById<Button>(R.id._submitReview).setOnClickListener {
            // The rating is cut to a whole number, so 3.5 stars is sent as "3"; the text fields
            // are trimmed and sent even when they are empty.
            viewModel.defaultData(
                productId, rating.rating.toInt().toString(), reviewerName.text.toString().trim(),
                reviewerEmail.text.toString().trim(), review.text.toString().trim()
            )
        }
    }
}
