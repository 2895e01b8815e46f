/*
 * One form serves both sign-in and registration, switched by registerMode; registration also shows
 * the two name fields. Sign-in goes through CustomerLoginViewModel, whose LiveData either reaches
 * signedIn or shows a generic error. Registration calls AmsServices directly through Rx and sends
 * its reply to the same signedIn. signedIn stores the token and profile in NewSharedPreference,
 * then uses the "location" and "bottom" keys to decide whether to just close or to start
 * NewMainActivity. The store's general settings decide whether the guest skip and the register
 * link appear.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.altatia.app176177.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.altatia.app176177.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.altatia.app176177.Mvvm.services.AmsServices
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewConstants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.UtilsValidation
import com.altatia.app176177.Mvvm.utils.serverMessage
import com.altatia.app176177.Mvvm.viewmodel.CustomerLoginViewModel
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.Mvvm.views.activity.MainActivity.NewMainActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import com.altatia.app176177.Utils.Helper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Signs a customer in (or registers one) and stores the session the other screens read, then
 * goes back to where the sign-in was asked for.
 */
class CustomerSigninFragment : Fragment() {
    private lateinit var viewModel: CustomerLoginViewModel
    private val disposable = CompositeDisposable()
    /**
     * Starts false, so the form opens as sign-in; only showRegister changes it.
     */
    private var registerMode = false
    private lateinit var signinEmail: EditText
    private lateinit var signinPassword: EditText
    private lateinit var registerFirstName: EditText
    private lateinit var registerLastName: EditText
    private lateinit var signinButton: Button
    private lateinit var registerLink: TextView
    private lateinit var signinProgress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_signin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        signinEmail = view.findViewById(R.id.signinEmail)
        signinPassword = view.findViewById(R.id.signinPassword)
        registerFirstName = view.findViewById(R.id.registerFirstName)
        registerLastName = view.findViewById(R.id.registerLastName)
        signinButton = view.findViewById(R.id.signinButton)
        registerLink = view.findViewById(R.id.registerLink)
        signinProgress = view.findViewById(R.id.signinProgress)
        val skipLogin = view.findViewById<TextView>(R.id.skipLogin)

        viewModel = ViewModelProvider(this).get(CustomerLoginViewModel::class.java)
        // Both observers are bound to viewLifecycleOwner and are removed when the view is
        // destroyed.
        viewModel.customerLoginResponse.observe(viewLifecycleOwner) { signedIn(it) }
        // Any view-model error shows only the generic message; the server's text is not read on
        // this path.
        viewModel.defaultLoadError.observe(viewLifecycleOwner) {
            signinProgress.visibility = View.GONE
            toast(getString(R.string.something_went_wrong))
        }

        // The store's login settings: guests may skip signing in, and registration may be closed
        val generalSettings = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings
        // The skip link shows only when the flag is exactly 1. The register link hides only when
        // its flag is exactly 0. With no settings at all, the register link shows and skip is
        // hidden.
        skipLogin.visibility = if (generalSettings?.guest_browsing_allowed_bool == 1) View.VISIBLE else View.GONE
        registerLink.visibility = if (generalSettings?.user_registration_allowed_bool == 0) View.GONE else View.VISIBLE

        signinButton.setOnClickListener { submit() }
        registerLink.setOnClickListener { showRegister(!registerMode) }
        // The host must be a NewCustomerLoginActivity, or this cast throws ClassCastException.
        skipLogin.setOnClickListener { (requireActivity() as NewCustomerLoginActivity).customBackPress() }
        view.findViewById<TextView>(R.id.forgotPassword).setOnClickListener {
            // Replaces the form in R.id.container under the tag NewConstants.customerForgotFrag,
            // without adding to the back stack.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerForgotPasswordFragment.newInstance(), NewConstants.customerForgotFrag)
                .commit()
        }
        setUiColor()
    }

    /**
     * One flag drives the fields and both labels. showRegister(true) shows the name fields, labels
     * the button "register" and the link "have account"; false reverses all of them.
     */
    private fun showRegister(register: Boolean) {
        registerMode = register
        val visibility = if (register) View.VISIBLE else View.GONE
        registerFirstName.visibility = visibility
        registerLastName.visibility = visibility
        signinButton.setText(if (register) R.string.register else R.string.sign_in)
        registerLink.setText(if (register) R.string.have_account else R.string.create_account)
    }

    private fun submit() {
        val email = signinEmail.text.toString().trim()
        // The e-mail is trimmed but the password is sent exactly as typed.
        val password = signinPassword.text.toString()
        // Applies in both modes; the name fields are never required.
        if (email.isEmpty() || password.isEmpty()) {
            toast(getString(R.string.fill_all_fields))
            return
        }
        Helper.closeKeyboard(requireActivity())
        // The spinner is shown before branching. Each exit hides it again: the invalid-email
        // branch, the Rx error branch, signedIn and defaultLoadError.
        signinProgress.visibility = View.VISIBLE
        if (!registerMode) {
            // Sign-in passes the e-mail and password with three empty strings to
            // _customerRegister, and its reply arrives through the customerLoginResponse observer.
            // The e-mail format is not checked in this mode.
            viewModel._customerRegister(email, password, "", "", "")
            return
        }
        // The e-mail format is checked only when registering.
        if (!UtilsValidation.isValidEmail(email)) {
            signinProgress.visibility = View.GONE
            toast(getString(R.string._email_empty))
            return
        }
        val model = CustomerRegisterRequestModel(
            email, password, registerFirstName.text.toString().trim(), registerLastName.text.toString().trim()
        )
        // The register endpoint comes from Constants.getRegisterApi. The subscription is held in
        // disposable, so onDestroy drops a reply that has not yet arrived.
        disposable.add(
            AmsServices().getCustomerRegister(NewSharedPreference.getInstance().getString(Constants.getRegisterApi), model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ signedIn(it) }, {
                    signinProgress.visibility = View.GONE
                    toast(serverMessage(it) ?: getString(R.string.something_went_wrong))
                })
        )
    }

    /** A reply without a token is a refusal: its message (the server's) is shown. */
    private fun signedIn(response: CustomerLoginResponse) {
        signinProgress.visibility = View.GONE
        // A null or empty token keeps the user on the form with the reply's message, or the
        // generic one. Nothing is stored.
        if (response.token.isNullOrEmpty()) {
            toast(response.message ?: getString(R.string.something_went_wrong))
            return
        }
        val prefs = NewSharedPreference.getInstance()
        // These are the keys other screens read. The profile screen, for example, takes userId for
        // its requests, and its saves rewrite name, lname and email.
        prefs.putBoolean(Constants.IS_GUEST, true)
        prefs.putString(Const.ACCESS_TOKEN, response.token)
        prefs.putString(Constants.userId, response.user_id.toString())
        prefs.putString(Constants.email, response.user_email ?: "")
        prefs.putString(Constants.name, response.first_name ?: "")
        prefs.putString(Constants.lname, response.last_name ?: "")
        response.message?.let { toast(it) }
        // Back to the screen that asked for the sign-in; with none, sign-in was the first screen
        val location = prefs.getString(Constants.location)
        if (location == "cart" || location == "account") {
            prefs.putString(Constants.location, "")
        } else if (prefs.getString("bottom") == "bottom") {
            prefs.putString("bottom", "")
        } else {
            startActivity(Intent(requireActivity(), NewMainActivity::class.java))
        }
        // Runs in every branch, so the sign-in activity always closes after a successful sign-in.
        requireActivity().finish()
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun setUiColor() {
        // Without a theme, the button keeps the layout's look.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
        val buttonbg = GradientDrawable()
        buttonbg.cornerRadius = 10f
        buttonbg.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_color)))
        signinButton.background = buttonbg
        signinButton.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.button_text_color)))
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }
}
