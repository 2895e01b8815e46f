/*
 * A screen whose only control is a retry button.
 */
package com.altatia.app176177.Mvvm.utils

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * Shown on top of a screen that found no connection. Retry closes it once the device is online
 * again, and the screen below reloads when it resumes.
 */
class NoInternetActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
        findViewById<Button>(R.id.retry).setOnClickListener {
            // While still offline, a tap does nothing and the screen stays; no message is shown.
            if (Helper.isConnected(this)) finish()
        }
    }
}
