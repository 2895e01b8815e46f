/*
 * Colours the header, shows the back button only when launched with iv_back "yes", and builds the
 * language radio group from resource arrays when the store's language add-on status is 1. It also
 * opens the terms screen when the store gives a link. Choosing a different language reaches
 * languageClick, which stores the code and restarts or closes the screen.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.presenter.SelectMultiLanguage
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.Mvvm.views.activity.PortalActivity.Customer_TermsAndCondition
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * The settings tab (and CustomerSettingsActivity): the app language, offered when the store has
 * the language add-on, and the store's terms page when the store gives its link.
 */
class CustomerSettingsFragment : Fragment(), SelectMultiLanguage {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A selected store, theme and base_style are required here; the !! throws without them.
        val store = NewSharedPreference.getInstance().selectedNewStore!!
        val baseStyle = store.theme!!.base_style!!
        view.findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
        view.findViewById<TextView>(R.id._tootlbarHeading)
            .setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
        view.findViewById<ImageView>(R.id._imageBack)
            .setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))

        // As a screen of its own (iv_back "yes") it has a back button; as a tab it has none
        val relateBack = view.findViewById<RelativeLayout>(R.id.relateBack)
        relateBack.visibility =
            if (requireActivity().intent.getBundleExtra("extra")?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        relateBack.setOnClickListener { requireActivity().finish() }

        val languages = view.findViewById<RadioGroup>(R.id._languageGroup)
        if (store.theme!!.subscription_add_ons?.language_support_feature?.status == 1) {
            // codes and names are parallel arrays: the name at index i labels the code at index i.
            // names must be at least as long as codes, or names[i] throws.
            val codes = resources.getStringArray(R.array.language_codes)
            val names = resources.getStringArray(R.array.language_names)
            val current = NewSharedPreference.getInstance().getString(Constants.languageCode)
            for (i in codes.indices) {
                val button = RadioButton(requireContext())
                // generateViewId gives each runtime button a unique id, which RadioGroup.check
                // needs to select it.
                button.id = View.generateViewId()
                button.text = names[i]
                languages.addView(button)
                // Only the button whose code equals the stored language is checked. If none
                // matches, the group starts with nothing selected.
                if (codes[i] == current) languages.check(button.id)
                // current is captured when the view is built. Tapping the current language does
                // nothing; with current "en", tapping "fr" calls languageClick("fr").
                button.setOnClickListener { if (codes[i] != current) languageClick(codes[i]) }
            }
        } else {
            view.findViewById<TextView>(R.id._languageHeading).visibility = View.GONE
            languages.visibility = View.GONE
        }

        val terms = view.findViewById<TextView>(R.id._termsAndCondition)
        // A null or empty link hides the terms row, so it never gets a click listener.
        val termsLink = store.theme!!.app_settings?.general_settings?.website_terms_conditions_page_url
        if (termsLink.isNullOrEmpty()) {
            terms.visibility = View.GONE
        } else {
            terms.setOnClickListener {
                val args = Bundle()
                args.putString("link", termsLink)
                // Customer_TermsAndCondition receives the URL as "link" inside the "extra" bundle.
                startActivity(Intent(requireActivity(), Customer_TermsAndCondition::class.java).putExtra("extra", args))
            }
        }
    }

    /**
     * Saves the chosen code and raises "LanguageCheck", which the main screen reads to rebuild
     * itself in that language: as this tab's host it is recreated now (its onResume), else this
     * screen closes and the main screen relaunches when it comes back (its onRestart).
     */
    override fun languageClick(code: String) {
        // The code is written before the activity is recreated or finished, so the rebuilt screen
        // reads the new value.
        NewSharedPreference.getInstance().putString(Constants.languageCode, code)
        NewSharedPreference.getInstance().putString("LanguageCheck", "0")
        val activity = requireActivity()
        if (activity is NewMainActivity) activity.recreate() else activity.finish()
    }

    companion object {
        fun newInstance(): Fragment = CustomerSettingsFragment()
    }
}
