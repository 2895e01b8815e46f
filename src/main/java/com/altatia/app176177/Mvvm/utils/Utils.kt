/*
 * Small screen helpers: screen height, Glide image loading with a spinner placeholder, and reading
 * the message field from an HTTP error body. Each top-level function and the extension beside it
 * would compile to the same JVM signature, so @JvmName gives one of them a separate name for Java
 * callers.
 */
package com.altatia.app176177.Mvvm.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

object Utils {
    /**
     * Display height in pixels, taken from the activity's resource DisplayMetrics.
     */
    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}

/** A spinning circle to show while an image loads. */
fun getProgressDrawable(context: Context): CircularProgressDrawable =
    CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        // Starting the animation here means the placeholder already spins when Glide shows it.
        start()
    }

@JvmName("progressDrawable")
fun Context.getProgressDrawable(): CircularProgressDrawable = getProgressDrawable(this)

/** Loads the image at url into this view with Glide, showing a spinner meanwhile. */
fun ImageView.loadImage(url: String?) {
    // A new placeholder drawable is built on every call, so views never share one animated
    // instance.
    Glide.with(context).load(url).placeholder(context.getProgressDrawable()).into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

/** The message of a server's error reply (an HTTP error with a JSON body), else null. */
fun serverMessage(e: Throwable): String? = try {
    (e as? HttpException)?.response()?.errorBody()?.string()
        ?.let { Gson().fromJson(it, JsonObject::class.java)?.get("message")?.asString }
} catch (x: Exception) {
    // Every failure ends as null: a non-HTTP error, an empty body, a body that is not JSON, a
    // missing message, or a message that is not a string (asString throws and is caught here).
    // string() consumes the error body, so it can be read only once.
    null
}
