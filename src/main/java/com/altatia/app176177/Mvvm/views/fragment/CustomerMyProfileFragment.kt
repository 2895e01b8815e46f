/*
 * Fills three fields with the customer's details when the view is created, saves edits to them
 * back, and sends password changes. Every request goes through call(), which closes the keyboard,
 * shows the spinner and delivers the result on the main thread. The customer id and each endpoint
 * URL are read from NewSharedPreference. A successful save also rewrites the cached name and
 * e-mail keys, which other screens read. All pending subscriptions sit in one CompositeDisposable,
 * which onDestroy clears.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.altatia.app176177.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.altatia.app176177.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.altatia.app176177.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.UtilsValidation
import com.altatia.app176177.Mvvm.utils.serverMessage
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The signed-in customer's name and e-mail, to view and edit, and a password change. */
class CustomerMyProfileFragment : Fragment() {
    /**
     * Holds every subscription made by call(). Clearing it in onDestroy disposes them, so a reply
     * that arrives later never reaches the views.
     */
    private val disposable = CompositeDisposable()
    private val services = AmsServices()
    /**
     * These lateinit views are set at the start of onViewCreated, before any listener or call()
     * can run. show(), call() and the save handler all rely on that.
     */
    private lateinit var profileFirstName: EditText
    private lateinit var profileLastName: EditText
    private lateinit var profileEmail: EditText
    private lateinit var profileProgress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_my_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileFirstName = view.findViewById(R.id.profileFirstName)
        profileLastName = view.findViewById(R.id.profileLastName)
        profileEmail = view.findViewById(R.id.profileEmail)
        profileProgress = view.findViewById(R.id.profileProgress)
        val oldPassword = view.findViewById<EditText>(R.id.oldPassword)
        val newPassword = view.findViewById<EditText>(R.id.newPassword)
        val confirmPassword = view.findViewById<EditText>(R.id.confirmPassword)
        val prefs = NewSharedPreference.getInstance()
        // Read once and reused by the fetch query, the profile save and the password change.
        val customerId = prefs.getString(Constants.userId)

        view.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().onBackPressed() }
        // The details URL is the stored endpoint with the id appended as a query. For example, id
        // 42 gives the endpoint followed by "?customer_id=42".
        call(services.getUserDetails(prefs.getString(Constants.getUserProfileDetailsApi) + "?customer_id=" + customerId)) {
            show(it)
        }
        view.findViewById<Button>(R.id.profileSave).setOnClickListener {
            // The e-mail is trimmed before it is validated, and it is sent trimmed. An invalid
            // address stops the save with a toast, and no request is made.
            val email = profileEmail.text.toString().trim()
            if (!UtilsValidation.isValidEmail(email)) {
                toast(getString(R.string._email_empty))
                return@setOnClickListener
            }
            val request = CustomerEditProfileRequest(
                customerId, profileFirstName.text.toString().trim(), profileLastName.text.toString().trim(), email
            )
            // The fields and the cached keys are refreshed from the server's reply, not from the
            // typed text. A null name or e-mail is stored as an empty string.
            call(services.sendProfileData(prefs.getString(Constants.getUserProfileApi), request)) {
                show(it)
                prefs.putString(Constants.name, it.first_name ?: "")
                prefs.putString(Constants.lname, it.last_name ?: "")
                prefs.putString(Constants.email, it.email ?: "")
                toast(getString(R.string.profile_updated))
            }
        }
        view.findViewById<Button>(R.id.changePassword).setOnClickListener {
            // Passwords are not trimmed, so spaces count. An empty old or new password is caught
            // first. After that, a new password of "abc" with a confirmation of "abc " falls to
            // the mismatch branch.
            if (oldPassword.text.isEmpty() || newPassword.text.isEmpty()) {
                toast(getString(R.string.fill_all_fields))
            } else if (newPassword.text.toString() != confirmPassword.text.toString()) {
                toast(getString(R.string.passwords_differ))
            } else {
                val request = CustomerChangePasswordRequest(
                    customerId, oldPassword.text.toString(), newPassword.text.toString(), confirmPassword.text.toString()
                )
                call(services.changePassword(prefs.getString(Constants.getUserChangePasswordApi), request)) {
                    // The fields are cleared only on success. On an error, call() shows the toast
                    // and the typed passwords stay.
                    oldPassword.setText("")
                    newPassword.setText("")
                    confirmPassword.setText("")
                    // Shows the reply's message, or an empty string when it is null.
                    toast(it.message ?: "")
                }
            }
        }
        // Runs after the listeners are set. It returns early without a theme and touches only
        // colours.
        setUiColor(view)
    }

    /** Runs a store call with the spinner shown; a refusal shows the server's message. */
    private fun <T : Any> call(single: Single<T>, done: (T) -> Unit) {
        // The keyboard is closed and the spinner shown before subscribing. Both the success and
        // the error branch hide the spinner again.
        Helper.closeKeyboard(requireActivity())
        profileProgress.visibility = View.VISIBLE
        // The work runs on a new thread for each call. observeOn moves the result to the main
        // thread, because the callbacks touch views.
        disposable.add(
            single.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profileProgress.visibility = View.GONE
                    done(it)
                }, {
                    profileProgress.visibility = View.GONE
                    // The text from serverMessage is used when it is non-null; otherwise the
                    // generic string is shown.
                    toast(serverMessage(it) ?: getString(R.string.something_went_wrong))
                })
        )
    }

    private fun show(customer: CustomerUserDetailsModel) {
        profileFirstName.setText(customer.first_name)
        profileLastName.setText(customer.last_name)
        profileEmail.setText(customer.email)
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun setUiColor(view: View) {
        // With no selected store, theme or base_style, the method returns and the layout's own
        // colours stay.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
        // Each colour goes through Helper.colorcodeverify before Color.parseColor. parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        val headerColor = Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color))
        view.findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
        view.findViewById<TextView>(R.id._tootlbarHeading).setTextColor(headerColor)
        view.findViewById<ImageView>(R.id._imageBack).drawable.setTint(headerColor)
        // Each button gets its own GradientDrawable. A Drawable reports to a single callback view,
        // so one instance is not shared between the two buttons.
        for (id in listOf(R.id.profileSave, R.id.changePassword)) {
            val buttonbg = GradientDrawable()
            // GradientDrawable's corner radius is in pixels, not dp.
            buttonbg.cornerRadius = 10f
            buttonbg.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_color)))
            val button = view.findViewById<Button>(id)
            button.background = buttonbg
            button.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
        }
    }

    override fun onDestroy() {
        // clear() disposes the pending calls but leaves the container usable.
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerMyProfileFragment()
        }
    }
}
