/*
 * Adds the cart fragment under the tag "cart" on first creation and colours the status bar from
 * the selected store's theme.
 */
package com.altatia.app176177.Mvvm.views.activity.Cart

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.fragment.CustomerCartFragment
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/** Hosts CustomerCartFragment as a screen of its own; the fragment reads "extra" {iv_back}. */
class CustomerCartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // onCreate goes on; the blog hosts use commit instead.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerCartFragment.newInstance(), "cart")
                .commitNow()
        }
        // Throws when no store or theme is selected.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // These two flags let the status bar colour below show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
