/*
 * A Dialog whose whole content is an indeterminate ProgressBar; callers show and dismiss it like
 * any other dialog.
 */
package com.altatia.app176177.Mvvm.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity

/** A spinner in a dialog with no frame, shown over the screen while data loads. */
class Progress(activity: FragmentActivity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        // Makes the window background see-through, so only the spinner is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
