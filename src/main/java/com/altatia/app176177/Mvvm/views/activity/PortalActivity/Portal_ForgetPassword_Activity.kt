/*
 * Collects an email address, checks it with UtilsValidation and asks PortalSignInSignUpViewModel
 * to send a forgotten-password request for it. A button click shows the spinner, hides the
 * keyboard and calls observeForgetPassword, which starts the request and attaches LiveData
 * observers only once per activity. A response hides the spinner, shows the returned data in a
 * toast and closes the screen. A defaultLoadError hides the spinner and shows a generic message,
 * leaving the screen open for another try.
 */
package com.altatia.app176177.Mvvm.views.activity.PortalActivity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.altatia.app176177.Mvvm.utils.UtilsValidation
import com.altatia.app176177.Mvvm.viewmodel.PortalSignInSignUpViewModel
import com.altatia.app176177.R

class Portal_ForgetPassword_Activity : AppCompatActivity() {
    var view: View? = null
    private lateinit var viewModel: PortalSignInSignUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_forget_password)

        // The ViewModel is scoped to this activity, so the same LiveData objects and their
        // observers serve every click.
        viewModel = ViewModelProviders.of(this).get(PortalSignInSignUpViewModel::class.java)

        findViewById<TextView>(R.id.loginForgetScreen).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.forgetSendEmail).setOnClickListener {
            // If isValidEmail rejects the address, the field only shows an error; no spinner
            // appears and no request is sent.
            if (!UtilsValidation.isValidEmail(findViewById<EditText>(R.id.emailforgot).text.toString())) {
                findViewById<EditText>(R.id.emailforgot).error = getString(R.string._email_empty)
                return@setOnClickListener
            }
            // The spinner shown here is hidden by the response or the error observer below.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            UtilsValidation.hideKeyboard(this)
            val email = findViewById<EditText>(R.id.emailforgot).text.toString()
            observeForgetPassword(email)
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Starts the request and, at the first send, registers observers bound to this activity's
     * lifecycle, so they stop receiving updates once the activity is destroyed.
     */
    private fun observeForgetPassword(email: String) {
        viewModel.forgetPassword(email)
        // On the second and later sends, the observers from the first call are still attached.
        // Returning here avoids registering duplicates that would show the toast and call finish
        // more than once.
        if (viewModel.forgetPasswordDataModel.hasObservers()) return
        viewModel.forgetPasswordDataModel.observe(this, Observer { getForgetPasswordData ->

        })

        viewModel.defaultLoadError.observe(this, androidx.lifecycle.Observer {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        })

        viewModel.loading.observe(this, androidx.lifecycle.Observer { isLoading ->

        })

        viewModel.forgetPasswordDataModel.observe(this, androidx.lifecycle.Observer { response ->
            try {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                Toast.makeText(this@Portal_ForgetPassword_Activity, response.data.toString(), Toast.LENGTH_LONG).show()
                // Any exception while handling the response is logged under "Testaw". If the toast
                // throws, finish is skipped and the screen stays open.
                finish()
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        })
    }
}
