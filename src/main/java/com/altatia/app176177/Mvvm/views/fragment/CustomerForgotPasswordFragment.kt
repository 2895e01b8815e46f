/*
 * Collects an e-mail, checks its format and asks CustomerForgetPasswordViewModel to start a
 * password reset. A progress bar stays visible until a reply or a failure arrives. Two LiveData
 * streams end the wait: forgetResponse carries the store's message, and defaultLoadError reports a
 * failed request. The fragment must be hosted by NewCustomerLoginActivity, because its back link
 * casts the activity to that type.
 */
package com.altatia.app176177.Mvvm.views.fragment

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

import com.altatia.app176177.Mvvm.utils.UtilsValidation
import com.altatia.app176177.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import com.altatia.app176177.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.altatia.app176177.R

/** Sends a password-reset e-mail and shows the store's answer; back returns to sign-in. */
class CustomerForgotPasswordFragment : Fragment() {
    /**
     * Scoped to the fragment, so a reply that arrives while the view is being rebuilt still
     * reaches the new observers.
     */
    private lateinit var viewModel: CustomerForgetPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_forgot_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val forgotEmail = view.findViewById<EditText>(R.id.forgotEmail)
        val forgotProgress = view.findViewById<ProgressBar>(R.id.forgotProgress)
        viewModel = ViewModelProvider(this).get(CustomerForgetPasswordViewModel::class.java)
        viewModel.forgetResponse.observe(viewLifecycleOwner) {
            forgotProgress.visibility = View.GONE
            // A reply without a message still hides the progress bar, but shows an empty toast.
            Toast.makeText(requireContext(), it.message ?: "", Toast.LENGTH_LONG).show()
        }
        // The view model reports a failed request by defaultLoadError
        viewModel.defaultLoadError.observe(viewLifecycleOwner) { failed ->
            if (failed == true) {
                forgotProgress.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }
        }
        view.findViewById<Button>(R.id.forgotSend).setOnClickListener {
            val email = forgotEmail.text.toString().trim()
            // An invalid address shows an error and sends nothing, and the progress bar stays
            // hidden.
            if (!UtilsValidation.isValidEmail(email)) {
                Toast.makeText(requireContext(), R.string._email_empty, Toast.LENGTH_LONG).show()
            } else {
                // The keyboard is hidden before the request so the progress bar and the toast are
                // not covered.
                UtilsValidation.hideKeyboard(requireActivity())
                forgotProgress.visibility = View.VISIBLE
                viewModel._recoverPassword(email)
            }
        }
        view.findViewById<TextView>(R.id.forgotBack).setOnClickListener {
            (requireActivity() as NewCustomerLoginActivity).customBackPress()
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerForgotPasswordFragment()
        }
    }
}
