/*
 * Shows a web page whose address comes from the "link" key of the "extra" bundle, with JavaScript
 * enabled and links loaded in place. The header views and status bar are tinted from the stored
 * theme before the page loads. Closing happens through the header click area, the toolbar home
 * item or back; the last two play a slide animation.
 */
package com.altatia.app176177.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerProductWevView : AppCompatActivity() {
    internal var c: Bundle? = null
    var iv_back: ImageView? = null
    internal lateinit var toolbar: Toolbar
    var card_toolbar: CardView? = null
    var text_toolbar: TextView? = null
    var ll_back: LinearLayout? = null
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customerproductwebview)
        // This must follow setContentView, because it looks up the header views in the inflated
        // layout.
        _setUiColor()

        // If the extra is absent, c stays null and the !! on the loadUrl line throws.
        c = intent.getBundleExtra("extra")

        // The progress bar is hidden before loading starts.
        findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        // Keep every followed link inside this WebView
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Returning true tells the WebView the host has handled the URL, and the host handles
            // it by loading it into the same view.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return true
            }
        }
        findViewById<WebView>(R.id.webView)!!.visibility = View.VISIBLE
        findViewById<WebView>(R.id.webView).loadUrl(c!!.getString("link").toString())

        // This closes the screen directly with finish(), so it skips the slide animation that
        // onBackPressed adds.
        findViewById<RelativeLayout>(R.id.relateClick).setOnClickListener {
            finish()
        }
    }  private fun _setUiColor() {
        // Everything up to the try block runs unguarded. A null store, theme or baseStyle, or a
        // colour string that Color.parseColor rejects, throws out of onCreate.
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style
        // The header background uses the primary colour, and the icons, title and search field on
        // top of it use the secondary colour.
        findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_primary_color)))
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify("" + baseStyle!!.header_secondary_color)))
        findViewById<EditText>(R.id.searchEdittext)!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        findViewById<EditText>(R.id.searchEdittext)!!.setHintTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        findViewById<ImageView>(R.id.clearSearch)!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        // Only the status bar step is guarded. A failure here is swallowed and leaves the bar at
        // its default colour.
        try {
            val window = this.window
            // draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color))
        } catch (e: Exception) {
        }


    }

    /**
     * The toolbar's up/home item is routed through onBackPressed so it gets the same exit
     * animation as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When the back stack is empty, the default back handling already finishes the activity. The
     * explicit finish() then keeps the close certain, and overridePendingTransition, called right
     * after it, replaces the exit animation with a left-to-right slide.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
