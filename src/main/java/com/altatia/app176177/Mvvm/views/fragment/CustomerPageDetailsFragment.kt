/*
 * Fills the title, date and body views from the activity's "extra" bundle and colours the toolbar
 * from the selected store's theme. A missing bundle or key becomes an empty string, so the views
 * show blank text rather than failing.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/** A CMS page shown natively from the host's "extra" bundle: slug (the title), date and body. */
class CustomerPageDetailsFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = CustomerPageDetailsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_page_details, container, false)
        // Requires a selected store with a theme; the !! throws otherwise. A null base_style
        // passes null to colorcodeverify.
        view.findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style?.header_primary_color))
        )
        // Back finishes the whole host activity.
        view.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }
        val b = requireActivity().intent.getBundleExtra("extra") ?: Bundle()
        // The slug is HTML-decoded and flattened to plain text, so "Terms &amp; Conditions" shows
        // as "Terms & Conditions".
        view.findViewById<TextView>(R.id._pageTitle).text =
            Html.fromHtml(b.getString("slug") ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // Every "T" becomes a space, which turns an ISO date-time's separator into a space before
        // formatting.
        val date = (b.getString("date") ?: "").replace("T", " ")
        // The store's date_format is tried first. Any exception, including a null store, falls
        // back to Helper.ChangeDateToString on the same string.
        view.findViewById<TextView>(R.id._pageDate).text = try {
            Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, date)
        } catch (e: Exception) {
            Helper.ChangeDateToString(date)
        }
        // The Spanned result is kept, not turned into a String, so the body's formatting shows.
        view.findViewById<TextView>(R.id._pageBody).text = Html.fromHtml(b.getString("body") ?: "", Html.FROM_HTML_MODE_LEGACY)
        return view
    }
}
