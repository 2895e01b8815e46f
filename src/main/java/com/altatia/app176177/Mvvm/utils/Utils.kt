package com.altatia.app176177.Mvvm.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide

object Utils {
    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}

/** A spinning circle to show while an image loads. */
fun getProgressDrawable(context: Context): CircularProgressDrawable =
    CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }

@JvmName("progressDrawable")
fun Context.getProgressDrawable(): CircularProgressDrawable = getProgressDrawable(this)

/** Loads the image at url into this view with Glide, showing a spinner meanwhile. */
fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).placeholder(context.getProgressDrawable()).into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)
