/*
 * Shows one web page, whose address comes from the host activity's intent, inside a WebView under
 * a themed toolbar with close, reload and an options menu (open elsewhere, copy, share).
 * onViewCreated finds the views, starts the load and wires the clients, then colors the toolbar
 * from the selected store's theme. The chrome client turns page requests for files, location,
 * microphone and contacts into pickers and runtime permission requests. Each pending answer is
 * parked in a field (mFilePathCallback, mGeoLocationCallback, mPermissionRequest) and completed
 * later in onActivityResult or onRequestPermissionsResult. CustomWebViewClient decides which
 * navigations stay in the view and which go to other apps.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.AndroidPermission
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.AppSettings
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.Theme
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper
import java.io.ByteArrayOutputStream
import java.net.URISyntaxException

/**
 * Takes no arguments of its own; all input comes from the host activity's intent, so it only works
 * inside an activity whose intent carries the "extra" bundle.
 */
class CustomerPageDetailsCustomFragment : Fragment() {
    var _webview: WebView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageCross: ImageView? = null
    var _imageBack: ImageView? = null
    var relateOptions: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateRefresh: RelativeLayout? = null
    var imageRefresh: ImageView? = null
    var imageElipse: ImageView? = null
    /**
     * URL read from the bundle under "link"; it is loaded first, used by the browser, copy and
     * share menu items, and compared in shouldOverrideUrlLoading to tell the page's own address
     * from other web addresses.
     */
    var value: String? = null
    var baseStyle: BaseStyle? = null
    var progress: ProgressBar? = null
    /**
     * Origin and callback are set only while a location request is outstanding;
     * onRequestPermissionsResult with code 112 answers the page through them.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Kept so the reload button can read "link" again from the same bundle.
     */
    internal var c: Bundle? = null
    private var mCameraPhotoPath: String? = null
    /**
     * Latest WebView permission request; askForPermission and the results for codes 113 and 5
     * grant or deny it later, and a newer request replaces an older one.
     */
    private var mPermissionRequest: PermissionRequest? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Pending file-chooser answer for the page; it is answered either with picked URIs in
     * onActivityResult or with null when the sheet is cancelled, then cleared.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Request codes route each started activity or permission request back to its branch; the
     * gallery pick uses the literal 2, and permission requests also use 111, 112 and 113.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    val REQUEST_CODE = 3
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_customer_page_details_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first: setUiColor dereferences the toolbar views it looks up with !!,
        // so swapping these calls would throw NullPointerException.
        initViews(view)
        setUiColor()
    }

    /**
     * Requires a selected store with a theme, or the !! throws. header_primary_color fills the
     * toolbar background; header_secondary_color tints the heading text and the four icons. Each
     * value passes through Helper.colorcodeverify before Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse.
     */
    fun setUiColor() {

        val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
        val theme = selectedNewStore!!.theme!!
        baseStyle = theme.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageBack!!.getDrawable()
            .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageCross!!.getDrawable()
            .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageRefresh!!.getDrawable()
            .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageElipse!!.getDrawable()
            .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
    }

    private fun initViews(view: View) {
        _webview = view.findViewById(R.id.webview)
        progress = view.findViewById(R.id.progressBar)
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        _imageCross = view.findViewById(R.id.imageCross)
        _imageBack = view.findViewById(R.id.imageBack)
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        relateCross = view.findViewById(R.id.relateCross)
        relateBack = view.findViewById(R.id.relateBack)
        relateRefresh = view.findViewById(R.id.relateRefresh)
        relateOptions = view.findViewById(R.id.relateOptions)
        imageRefresh = view.findViewById(R.id.imageRefresh)
        imageElipse = view.findViewById(R.id.imageElipse)
        // Back and heading are hidden; close, reload and options are shown, so this screen offers
        // only those three controls.
        relateBack!!.visibility = View.GONE
        _tootlbarHeading!!.visibility = View.GONE
        relateCross!!.visibility = View.VISIBLE
        relateRefresh!!.visibility = View.VISIBLE
        relateOptions!!.visibility = View.VISIBLE
        // Finishing the host activity closes the whole screen, not just this fragment; the cast
        // assumes the context is an Activity.
        relateCross!!.setOnClickListener {
            (context as Activity).finish()
        }
        // Both the "extra" bundle and its "link" string must be present; if either is missing the
        // !! throws before anything loads.
        c = requireActivity().intent.getBundleExtra("extra")
        value = c!!.getString("link")
        _webview!!.loadUrl(value!!)
        _webview!!.settings.javaScriptEnabled = true
        // With LOAD_NO_CACHE and the app cache off, every load, including reload, goes to the
        // network.
        _webview!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The page cannot read local files through file URLs.
        _webview!!.settings.allowFileAccess = false
        _webview!!.settings.setAppCacheEnabled(false)
        // Lets script open new windows without a user gesture.
        _webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // Together with the wide viewport, the page is laid out at its declared width and zoomed
        // out to fit the screen.
        _webview!!.settings.loadWithOverviewMode = true
        _webview!!.settings.useWideViewPort = true
        _webview!!.settings.setPluginState(WebSettings.PluginState.ON)
        _webview!!.webViewClient = CustomWebViewClient()
        // Shows the spinner and reloads the original link from the bundle, not the current page,
        // so any navigation made inside the view is lost; onPageStarted hides the spinner again.
        relateRefresh!!.setOnClickListener {
            progress!!.visibility = View.VISIBLE
            _webview!!.loadUrl(c!!.getString("link").toString())
        }
        relateOptions!!.setOnClickListener { v ->
            val menu = PopupMenu(requireActivity(), v)
            menu.inflate(R.menu.web_menu)
            menu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                when (item.getItemId()) {
                    // ACTION_VIEW hands the original link to whatever app handles it; any
                    // exception, such as no handler, is swallowed, and the item is still reported
                    // as handled.
                    R.id.browser -> {
                        try {
                            val uri: Uri = Uri.parse(value!!)
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: java.lang.Exception) {
                        }
                        return@OnMenuItemClickListener true
                    }
                    R.id.link -> {
                        val clipboard =
                            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip holds the original link as plain text, labelled "Copied Text".
                        val clip: ClipData = ClipData.newPlainText("Copied Text", value!!)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.web_link_copied),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@OnMenuItemClickListener true
                    }
                    R.id.share -> {
                        // Shares the original link as plain text through the system chooser titled
                        // "Share via".
                        val i = Intent(Intent.ACTION_SEND)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        i.setType("text/plain")
                        i.putExtra(Intent.EXTRA_TEXT, value!!)
                        try {
                            startActivity(Intent.createChooser(i, "Share via"))
                        } catch (ex: ActivityNotFoundException) {
                            startActivity(Intent.createChooser(i, "Share via"))
                        }
                        return@OnMenuItemClickListener true
                    }
                }
                // Items that match no branch return false, so the popup treats them as not
                // handled.
                false
            })
            menu.show()
        }
        _webview!!.webChromeClient = object : WebChromeClient() {
            // Returns true in every branch, telling WebView the callback will be answered. When
            // the camera flag is not 1, the callback is answered at once with null, which the page
            // sees as a cancelled pick.
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
                val theme: Theme = selectedNewStore!!.theme!!
                val appSettings: AppSettings = theme.app_settings!!
                val androidPermission: AndroidPermission = appSettings.android_permissions!!
                // The flag is read from the stored settings on each call, so a changed setting
                // applies to the next chooser without a reload.
                when (androidPermission.is_enable_camera_permission) {
                    1 -> {
                        // Double check that we don't have any existing callbacks
                        try {
                            if (mFilePathCallback != null) {
                                mFilePathCallback!!.onReceiveValue(null)
                            }
                            // An older pending callback has just been answered with null so that
                            // page is not left waiting; the new one now takes its place.
                            mFilePathCallback = filePathCallback
                        } catch (e: Exception) {
                        }
                        // Asks for camera and storage permissions (code 111) each time the sheet
                        // opens; the sheet is shown without waiting for the answer.
                        setupPermissions()
                        bottomSheetDialog =
                            BottomSheetDialog(requireActivity());
                        bottomSheetDialog!!.setContentView(R.layout.dialog_permission)
                        val lLTakePhoto: LinearLayout =
                            bottomSheetDialog!!.findViewById(R.id.ll_takephoto)!!
                        val iVCross: ImageView = bottomSheetDialog!!.findViewById(R.id.iv_cross)!!

                        lLTakePhoto.setOnClickListener {
                            // Without an output URI, the camera app returns only a small thumbnail
                            // bitmap in the "data" extra, which onActivityResult stores through
                            // getImageUri.
                            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                            try {
                                startActivityForResult(
                                    takePictureIntent,
                                    REQUEST_IMAGE_CAPTURE
                                )
                            } catch (e: ActivityNotFoundException) {
                            }
                            // dismiss, unlike cancel, does not run the cancel listener, so the
                            // pending callback is left for onActivityResult to answer.
                            bottomSheetDialog!!.dismiss()
                        }
                        val lLChoosePhoto: LinearLayout =
                            bottomSheetDialog!!.findViewById(R.id.ll_choosephoto)!!
                        val lLChooseFile: LinearLayout =
                            bottomSheetDialog!!.findViewById(R.id.ll_choosefile)!!
                        lLChoosePhoto.setOnClickListener {
                            val intent = Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            )
                            // Code 2 picks from the shared images collection; onActivityResult
                            // handles it like a document pick.
                            startActivityForResult(intent, 2)
                            bottomSheetDialog!!.dismiss()

                        }

                        lLChooseFile.setOnClickListener {
                            // Any openable document of any MIME type; the result comes back under
                            // REQUEST_CODE.
                            val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            i.addCategory(Intent.CATEGORY_OPENABLE)
                            i.type = "*/*"
                            startActivityForResult(i, REQUEST_CODE)
                            bottomSheetDialog!!.dismiss()

                        }

                        iVCross.setOnClickListener {
                            // cancel rather than dismiss, so the cancel listener below answers the
                            // page with null.
                            bottomSheetDialog!!.cancel()
                        }
                        // Runs for the close icon, back press and touch outside; it answers the
                        // page with null and clears the field.
                        bottomSheetDialog!!.setOnCancelListener {
                            try {
                                mFilePathCallback!!.onReceiveValue(null)
                                mFilePathCallback = null
                            } catch (e: Exception) {
                            }
                        }
                        bottomSheetDialog!!.show()
                    }
                    else -> filePathCallback.onReceiveValue(null)
                }

                return true
            }

            // super runs first, then, when the location flag is 1, the request is granted at once
            // if the permission is held, or the origin and callback are stored and
            // ACCESS_FINE_LOCATION is requested with code 112. With any other flag, nothing here
            // answers the page.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback?
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
                val theme: Theme = selectedNewStore!!.theme!!
                val appSettings: AppSettings = theme.app_settings!!
                val androidPermission: AndroidPermission = appSettings.android_permissions!!
                when (androidPermission.is_enable_location_permission) {
                    1 -> {
                        // Any previous pending location prompt is dropped before this one is
                        // handled.
                        mGeoLocationRequestOrigin = null
                        mGeoLocationCallback = null
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Both rationale branches do the same thing: store the origin and
                            // callback, then request with code 112.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    requireActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )
                            ) {
                                mGeoLocationRequestOrigin = origin
                                mGeoLocationCallback = callback
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    112
                                )
                            } else {
                                mGeoLocationRequestOrigin = origin
                                mGeoLocationCallback = callback
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    112
                                )
                            }
                        } else {
                            // allow is true and retain is false, so WebView does not remember the
                            // decision and asks again on a later visit.
                            callback!!.invoke(origin, true, false)
                        }
                    }
                }
            }

            // Two independent checks run on the same request, microphone first and then contacts,
            // and each stores the request in mPermissionRequest before anything can answer it.
            override fun onPermissionRequest(request: PermissionRequest) {
                val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
                val theme: Theme = selectedNewStore!!.theme!!
                val appSettings: AppSettings = theme.app_settings!!
                val androidPermission: AndroidPermission = appSettings.android_permissions!!
                when (androidPermission.is_enable_microphone_permission) {
                    1 -> {
                        mPermissionRequest = request
                        // Only audio capture leads to an Android permission request; a grant, here
                        // or later, passes every resource in request.resources, not only audio.
                        for (permission in request.resources) {
                            if (permission == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                                askForPermission(
                                    request.origin.toString(),
                                    Manifest.permission.RECORD_AUDIO,
                                    113
                                )
                            }
                        }
                    }
                    else -> super.onPermissionRequest(request)
                }
                val selectedNewStore1 = NewSharedPreference.getInstance().getSelectedNewStore()
                val theme1: Theme = selectedNewStore1!!.theme!!
                val appSettings1: AppSettings = theme1.app_settings!!
                val androidPermission1: AndroidPermission =
                    appSettings1.android_permissions!!
                // Read from the same settings as the microphone flag; this check runs whatever the
                // microphone branch did.
                when (androidPermission1.is_enable_contacts_permission) {
                    1 -> {
                        mPermissionRequest = request
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.READ_CONTACTS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Both branches ask for READ_CONTACTS with code 5, one through the
                            // fragment and one through the activity; if the permission is already
                            // held, nothing is requested here.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    requireActivity(),
                                    Manifest.permission.READ_CONTACTS
                                )
                            ) {
                                requestPermissions(
                                    arrayOf(Manifest.permission.READ_CONTACTS),
                                    PERMISSIONS_REQUEST_READ_CONTACTS
                                )
                            } else {
                                ActivityCompat.requestPermissions(
                                    requireActivity(),
                                    arrayOf(Manifest.permission.READ_CONTACTS),
                                    PERMISSIONS_REQUEST_READ_CONTACTS
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On API 23 and above, asks for camera and both storage permissions together with code 111;
     * below 23 these are granted at install, so nothing is asked.
     */
    fun setupPermissions() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, 111)
        }
    }

    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        // origin is used only in this log line.
        Log.d("WebView", "inside askForPermission for" + origin + "with" + permission)
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // If a rationale is due, no request is made here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                requestPermissions(
                    arrayOf(permission),
                    requestCode
                )
            }
        } else {
            // Grants every resource the page asked for, read from mPermissionRequest, which
            // onPermissionRequest sets before calling this method.
            mPermissionRequest!!.grant(mPermissionRequest!!.resources)
        } //granted
    }

    /**
     * Dispatches on the request code and reads only grantResults[0]; every request except 111 asks
     * for a single permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                val write = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val read = grantResults[0] == PackageManager.PERMISSION_GRANTED
            }
        } else if (requestCode == 112) {
            // The size check comes first, so an empty result, as when the request is interrupted,
            // counts as denied.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mGeoLocationCallback != null) {
                    // Answers the page that raised the prompt; retain is false in both outcomes.
                    mGeoLocationCallback!!.invoke(mGeoLocationRequestOrigin, true, false)
                }
            } else {
                if (mGeoLocationCallback != null) {
                    mGeoLocationCallback!!.invoke(mGeoLocationRequestOrigin, false, false)
                }
            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            // Grants all resources of the stored request on success; otherwise denies the whole
            // request.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            } else {
                mPermissionRequest!!.deny()
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // Only a granted result answers the stored request.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }

    /**
     * Builds the URI array for the pending file-chooser callback. results stays null for a
     * cancelled pick or an unknown code, and null tells the page that no file was chosen. The
     * callback is answered and cleared on every call, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        var results: Array<Uri>? = null
        // Check that the response is a good one
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                val extras: Bundle? = data!!.getExtras()
                val imageBitmap = extras!!["data"] as Bitmap
                var str = getImageUri(requireActivity(), imageBitmap)
                Log.d("str", str.toString())
                results = arrayOf(Uri.parse(str.toString()))
            }
        }

        // data.data is the picked document's URI. A cancel with no Intent leaves results null
        // unless mCameraPhotoPath has a value.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                val dataString = data.data!!.toString()
                results = arrayOf(Uri.parse(dataString));
            } else {
                if (mCameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(mCameraPhotoPath))
                }
            }

        }
        // The gallery pick (code 2) is handled the same way as a document pick.
        if (requestCode == 2) {
            if (data != null) {
                val dataString = data.data!!.toString()
                results = arrayOf(Uri.parse(dataString));
            } else {
                if (mCameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(mCameraPhotoPath))
                }
            }

        }


        // mFilePathCallback must be set by onShowFileChooser before any picker result arrives.
        mFilePathCallback!!.onReceiveValue(results)
        mFilePathCallback = null
    }

    /**
     * insertImage stores the bitmap in the shared images collection with the title "Title" and
     * returns the new item's URI as a string, or null if it cannot store it.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Inner class, so it reads the fragment's progress bar, value and context directly.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(
            webview: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            // The spinner is hidden as soon as any page starts, so it shows only between a reload
            // tap and the next page start.
            progress!!.visibility = View.GONE

            Log.e("URL_STARTED", url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Each finished page makes the WebView visible and hides the spinner again.
            view.visibility = View.VISIBLE
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        /**
         * WebView calls this older overload only on API levels before the WebResourceRequest
         * overload existed. Returning true there keeps every navigation from loading in the view.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String" + url)
            return true
        }

        /**
         * Returning false lets the WebView load the URL itself; true means the app handled it. The
         * checks run in order: the two host strings, other web addresses, intent:, tel:, mailto:
         * and sms:. Anything that matches none of them returns false at the end.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url)
            val content = request.url

            // URLs containing either host string are offered to an outside app through
            // ACTION_VIEW, but false is still returned, so the WebView loads them too.
            if (content.toString().contains("youtube.com") || content.toString()
                    .contains("whatsapp.com")
            ) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(content.toString())
                        )
                    )
                } catch (e: java.lang.Exception) {
                }
                return false

            }

            // Another web address than the page's own; other schemes go to their handlers below
            if (!value!!.equals(request.url.toString()) && URLUtil.isNetworkUrl(request.url.toString())) {
                // A .pdf address goes to an app for application/pdf content; any other address is
                // loaded into this view with loadUrl. false is returned either way, unless an
                // exception is thrown, in which case the checks below continue.
                try {
                    if (request.url.toString().contains("tel:")) {
                        try {
                            val i = Intent(Intent.ACTION_DIAL)
                            i.data =
                                Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                            startActivity(i)
                            (context as Activity).finish()
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    } else if (request.url.toString().contains(".pdf")) {
                        val browserIntent = Intent()
                        // Typing the data as application/pdf makes the system look for a
                        // PDF-capable app.
                        browserIntent.setDataAndType(
                            Uri.parse(request.url.toString()),
                            "application/pdf"
                        )
                        startActivity(browserIntent)
                    } else {
                        webview.loadUrl(request.url.toString())
                    }
                    return false
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                // Reached for the page's own URL or a non-web scheme, which fall through to the
                // scheme checks below.
                Log.e("cheange", "Not Change")
            }

            // intent: URIs are parsed with URI_INTENT_SCHEME. If the parsed Intent carries a
            // browser_fallback_url extra, that address is loaded in the view and true is returned;
            // without one, or on a parse error, the checks continue.
            if (request.url!!.toString()!!.startsWith("intent:")) {
                try {
                    val intent: Intent =
                        Intent.parseUri(request.url!!.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        webview.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // finish() runs only if startActivity did not throw, so a missing dialer leaves the
            // screen open.
            if (request.url!!.toString()!!.startsWith("tel:")) {
                val i = Intent(Intent.ACTION_DIAL)
                try {
                    // replace removes every "tel:" before the prefix is added back, so "tel:123"
                    // goes to "123" and back to "tel:123".
                    i.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                    startActivity(i)
                    (context as Activity).finish()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // mailto: is handed to a mail app through ACTION_VIEW, and the host activity finishes
            // only after the hand-off succeeds.
            if (request.url!!.toString()!!.startsWith("mailto:")) {
                val i = Intent(Intent.ACTION_VIEW)
                try {
                    i.data = Uri.parse("mailto:" + request.url.toString().replace("mailto:", ""))
                    startActivity(i)
                    (context as Activity).finish()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // sms: is handled the same way, but this branch always returns false, whether or not a
            // messaging app was found.
            if (request.url!!.toString()!!.startsWith("sms:")) {
                val i = Intent(Intent.ACTION_VIEW)
                try {
                    i.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                    startActivity(i)
                    (context as Activity).finish()
                    return false
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    return false
                }
            }
            // Example: the page's own URL with https reaches this line and is loaded by the
            // WebView itself.
            return false
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * No arguments bundle is set; the link is read from the host activity's intent in
         * initViews.
         */
        fun newInstance(): Fragment {
            return CustomerPageDetailsCustomFragment()
        }
    }

}
