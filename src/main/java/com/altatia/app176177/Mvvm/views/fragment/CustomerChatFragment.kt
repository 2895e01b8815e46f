/*
 * Shows a themed toolbar, a WebView that runs a store-configured script, and an embedded chat
 * window whose event callbacks this fragment implements. onViewCreated binds the views, sets up
 * the WebView, calls setUiColor to colour the toolbar from the selected store's base style, then
 * builds an HTML page from an active custom_script support module and loads it. Navigation
 * requested inside the WebView goes through CustomWebViewClient. Most chat callbacks do nothing,
 * but a file-picker request opens the system document picker.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class CustomerChatFragment : Fragment(),ChatWindowEventsListener{

    var chatWindowView: ChatWindowView? = null
    var url: String? = null
    var scripts: WebView? = null
    var relateBack: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null

    /**
     * Starts empty, so if no module matches or the lookup fails before a match, the WebView loads
     * an empty page.
     */
    var scriptData : String? = ""
    /**
     * Request code for the document picker; the code supplied by the chat window is not used.
     */
    val REQUEST_CODE : Int = 3
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scripts = view.findViewById(R.id.scripts)

        relateBack = view.findViewById(R.id.relateBack)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        // Back is hidden and the hamburger is shown; each tap on the hamburger starts a new
        // CustomerSideMenuActivity.
        relateBack!!.visibility = View.GONE
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        relateHamburger!!.visibility = View.VISIBLE
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        chatWindowView = view.findViewById(R.id.embedded_chat_window)
        _tootlbarHeading!!.setText("Chat with us")
        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }

        scripts!!.settings.javaScriptEnabled = true
        scripts!!.webViewClient = CustomWebViewClient()
        scripts!!.webChromeClient = WebChromeClient()
        scripts!!.settings.domStorageEnabled = true
        scripts!!.settings.allowFileAccess = true
        // Cache, form data and history are cleared, and the cache mode below disables caching, so
        // each load fetches fresh content.
        scripts!!.clearCache(true)
        scripts!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        scripts!!.clearFormData()
        scripts!!.clearHistory()

        scripts!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        scripts!!.isHorizontalScrollBarEnabled = false
        scripts!!.settings.setSupportMultipleWindows(true)
        scripts!!.isVerticalScrollBarEnabled = false
        scripts!!.settings.mixedContentMode = 0
        scripts!!.settings.loadsImagesAutomatically = true
        scripts!!.settings.javaScriptCanOpenWindowsAutomatically = true
        scripts!!.overScrollMode = View.OVER_SCROLL_NEVER
        // Must run after the toolbar views are bound, because setUiColor dereferences them with
        // !!.
        setUiColor()
        // Replaces the plain WebChromeClient set above with one that logs console messages and
        // load progress under JSINTERFACE.
        scripts!!.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Log.e("JSINTERFACE", consoleMessage!!.message().toString())
                return super.onConsoleMessage(consoleMessage)
            }
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.e("JSINTERFACE", "Progress is:$newProgress")
            }
        })

        // Take the script of an active "custom_script" support module as the page head
        try {
            // Any null in this chain throws, and the empty catch swallows it, leaving scriptData
            // as it was: empty, or the script of the last match found before the failure.
            val setupModel =
                NewSharedPreference.getInstance().selectedNewStore
            val theme = setupModel!!.theme
            val subscriptionAddOns = theme!!.subscription_add_ons
            val customerSupportModules = subscriptionAddOns!!.customer_support_modules
            // Status is compared as text, so a numeric 1 and a string "1" both pass.
            if (customerSupportModules!!.status.toString() == "1") {
                var i = 0
                val count = customerSupportModules.data!!.size
                while (i < count) {
                    val modules_status = customerSupportModules.data.get(i).module_status
                    // The loop never breaks, so the last active custom_script wins; for example,
                    // with matches at indexes 0 and 2, the page uses the script from index 2.
                    if (modules_status != null && modules_status == 1 && customerSupportModules.data.get(i).module.toString() == "custom_script") {
                        val module_datas = customerSupportModules.data.get(i).module_data!!
                        // The script goes in the head and the body is empty, so the page shows
                        // nothing unless the script adds content.
                        scriptData = "<html><head>" + module_datas.module_script + "</head><body></body></html>"
                    }
                    i++
                }
            }
        } catch (e: Exception) {
        }

        // The localhost base URL gives the loaded HTML an http origin for resolving relative URLs;
        // no history URL is passed.
        scripts!!.loadDataWithBaseURL(
            "http://localhost/android/",
            scriptData!!,
            "text/html",
            "UTF-8",
            null
        )
        scripts!!.setBackgroundColor(Color.TRANSPARENT)

    }

    /**
     * Header primary colour goes to the toolbar background, and header secondary colour to the
     * heading text and hamburger tint. Each value passes through Helper.colorcodeverify before
     * Color.parseColor, which throws on a string it cannot parse; unlike the script lookup,
     * nothing here catches that. A missing store or theme also throws, while a null base style
     * leaves the default colours.
     */
    private fun setUiColor() {
        val setupModel = NewSharedPreference.getInstance().selectedNewStore
        val themeData = setupModel!!.theme
        baseStyle = themeData!!.getBase_style()
        if (baseStyle != null) {
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_secondary_color
                    )
                )
            )
            _imageHamburger!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                )
            )
        }
    }

    override fun onWindowInitialized() {

    }

    override fun onError(
        errorType: ChatWindowErrorType?,
        errorCode: Int,
        errorDescription: String?
    ): Boolean {
      // Logs the description under ChatError and returns true for every error type and code.
      Log.e("ChatError",errorDescription!!)
        return true
    }

    override fun handleUri(uri: Uri?): Boolean {
         // Returns false for every URI.
         return false
    }

    override fun onChatWindowVisibilityChanged(visible: Boolean) {

    }

    override fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean) {

    }

    /**
     * Ignores the intent and request code passed in, and builds its own ACTION_OPEN_DOCUMENT
     * intent that accepts any openable file type, started with REQUEST_CODE.
     */
    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.setType("*/*")
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onRequestAudioPermissions(permissions: Array<out String>?, requestCode: Int) {

    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Loads every requested URL in this same WebView and logs it, so links do not leave
            // the app.
            view!!.loadUrl(request!!.url!!.toString())
            Log.e("script", request.url!!.toString())
            return true
        }

        /**
         * On Android versions that call this String overload instead of the request one, it
         * returns true without loading, so the navigation is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }
    }
}
