package com.altatia.app176177.Mvvm.views.activity.MainActivity

import android.content.Intent
import android.text.Html
import android.util.Log
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.DataStore
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.DefaultFailActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * These fields hold the language parts worked out by applyStoreSettings: lan is the full code,
     * first is the part before the first "-", and second is the part after it. The companion
     * function sets them through the activity reference; it can do that because a companion object
     * can reach the private members of its class.
     */
    private var first: String? = null
    private var lan: String? = null
    private var second: String? = null

    companion object {
        // Saves the fetched store's theme, app settings and API endpoints into preferences,
        // then picks and applies the app language.
        private fun applyStoreSettings(activity: NewMainActivity, response: DataStore) {
            // The store object is parsed from the JSON cached under "responseDefaultModel", not
            // taken from the response parameter. selectedNewStore, the currency symbol and the
            // language below all come from this cached copy. The theme keys and the API routes
            // come from response.
            val sharedData = NewSharedPreference.getInstance()?.getString("responseDefaultModel")

            val gson = Gson()
            // Gson returns null for a null or empty string. So with nothing cached, storeObj is
            // null and selectedNewStore becomes null. The currency and language steps below then
            // throw on their !! calls, and their catch blocks skip them.
            val storeObj = gson.fromJson(sharedData, DataStore::class.java)
            try {
                // Any stored value other than the empty string counts as set. The flag is cleared
                // before DefaultFailActivity starts, so one stored value leads to one redirect.
                // Exceptions here are swallowed silently, and the rest of the function carries on
                // either way.
                if (NewSharedPreference.getInstance()?.getString(Constants.defaultFail) != "") {
                    NewSharedPreference.getInstance()
                        ?.putString(Constants.defaultFail, "")
                    activity.startActivity(
                        Intent(
                            activity,
                            DefaultFailActivity::class.java
                        )
                    )
                }

            } catch (ex: Exception) {
            }
            // This has to run before the currency and language steps, because they read
            // selectedNewStore rather than storeObj or response.
            NewSharedPreference.getInstance()?.selectedNewStore = storeObj
            // This key has its own try, so a missing consent_form_feature or theme stops only this
            // write and not the larger block below.
            try {
                NewSharedPreference.getInstance()
                    .putString(
                        "ConsentForm",
                        response.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString()
                    )
            } catch (ex: Exception) {
            }
            // One try covers every key from here down to BottomMenuItem. The first !! that meets a
            // null throws, and every later key in this block is left unwritten, so it keeps
            // whatever it held from an earlier run. Moving a line up or down changes which keys
            // survive a missing field.
            try {
                // A field read without a trailing !! is stored through toString(). A null value is
                // therefore saved as the text "null", and the key is still written.
                NewSharedPreference.getInstance()
                    .putString(
                        "ButtonTextColor",
                        response.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "ButtonColor",
                        response.theme!!.loginsignup_screen!!.login_screen_button_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "ConsentFormTitle",
                        response.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "ConsentFormDescription",
                        response.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString()
                    )
                // Here the last field also carries !!. A null colour throws and ends the block
                // instead of saving "null", so PrimaryColor, SecondaryColor, the background keys
                // and everything after them are skipped.
                NewSharedPreference.getInstance()
                    .putString(
                        "PrimaryColor",
                        response.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "SecondaryColor",
                        response.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginBackGroundColor",
                        response.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginBackGroundImage",
                        response.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString()
                    )

                // This value comes from aws_directory, not theme. A store with no aws_directory,
                // loginRegister or loginBackground ends the block at this line.
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginScreenBackground",
                        response.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "LoginScreenAppId",
                        response.theme!!.loginsignup_screen!!.app_id!!.toString()
                    )


                // aws_url carries !!, so a null URL ends the block here and every key from UserId
                // onward stays as it was.
                NewSharedPreference.getInstance()
                    .putString(
                        "AwsUrl",
                        response.aws_url!!.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "UserId",
                        response.theme!!.loginsignup_screen!!.user_id.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "LoginOpacityColor",
                        response.theme!!.loginsignup_screen!!.opacity_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginOpacityPercent",
                        response.theme!!.loginsignup_screen!!.opacity_percent.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoImage",
                        response.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoText",
                        response.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoTextColor",
                        response.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogo",
                        response.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginPageDisplay",
                        response.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DisPlaySkip",
                        response.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "FaceBookAllowed",
                        response.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "GoogleAllowed",
                        response.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "RegistrationAllowed",
                        response.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomerTermsAndCondition",
                        response.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                    )
                // SignInUpModule and DisableLoginSignUpModule are written from the same field.
                // DisplayShareOption and AppShareOption also share one field.
                NewSharedPreference.getInstance()
                    .putString(
                        "SignInUpModule",
                        response.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareOption",
                        response.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareUrl",
                        response.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderPrimaryColor",
                        response.theme!!.base_style!!.header_primary_color.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderSecondaryColor",
                        response.theme!!.base_style!!.header_secondary_color.toString()
                    )

                // This uses the same field as SignInUpModule above. If the block throws between
                // the two lines, only the earlier key is updated.
                NewSharedPreference.getInstance()
                    .putString(
                        "DisableLoginSignUpModule",
                        response.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                    )


                // This uses the same field as DisplayShareOption. The two keys differ only when
                // the block stops between them.
                NewSharedPreference.getInstance()
                    .putString(
                        "AppShareOption",
                        response.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessEmail",
                        response.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessCall",
                        response.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "ServiceType",
                        response.service_type.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "StoreAuthorization",
                        response.store_authorization.toString()
                    )

                /*Below lines are for the menu */
                NewSharedPreference.getInstance()
                    .putString(
                        "MenuType",
                        response.theme!!.app_settings!!.menu!!.menu_type.toString()
                    )
                // The menu settings carry !! at each level. A store with no
                // custom_menu_categories, custom_menu_pages or custom_menu_blogs ends the block
                // here, and DefaultMenu and BottomMenuItem are not written.
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuCategories",
                        response.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString()
                    )


                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuCategoriesPages",
                        response.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuBlog",
                        response.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString()
                    )

                NewSharedPreference.getInstance()
                    .putString(
                        "CustomMenuCategoriesPagesEnable",
                        response.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DefaultMenu",
                        response.theme!!.app_settings!!.menu!!.default_menus.toString()
                    )

                // This stores the toString() output of app_bottom_menu. Readers of BottomMenuItem
                // receive that text, not a structured value.
                NewSharedPreference.getInstance()
                    .putString(
                        "BottomMenuItem",
                        response.theme!!.app_settings!!.app_bottom_menu!!.toString()
                    )

            } catch (ex: Exception) {
            }
            // The symbol is read from selectedNewStore, the cached store parsed above, not from
            // response. If that store is null, the key keeps its earlier value and only a stack
            // trace is printed.
            try {
                NewSharedPreference.getInstance().putString(
                    Constants.currencySymbolKey,
                    NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol.toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Html.fromHtml decodes HTML entities, so Constants.currencySymbol holds the printable
            // symbol. For example, a stored "&#36;" becomes "$" and "&pound;" becomes "£". This
            // line runs even when the write above failed, and then it decodes whatever the key
            // already held.
            Constants.currencySymbol = Html.fromHtml(
                NewSharedPreference.getInstance()
                    .getString(Constants.currencySymbolKey)
            ).toString()
            // Shipping is switched on in every call, without looking at any store field.
            NewSharedPreference.getInstance()?.putBoolean(Constants.SHIPPING_ENABLE, true)


            // Pick the language: the store default on first run, otherwise the saved language code
            try {
                // The theme!! and subscription_add_ons!! calls throw when either is null. The
                // outer catch swallows that, and no language is applied at all. A null
                // language_support_feature only makes the test false, which sends control to the
                // saved-code branch below.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature?.status == 1) {
                    // This is the first run with language support: no code is saved yet, so the
                    // store's default language is taken and saved.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.languageCode).isEmpty()
                    ) {
                        try {
                            // Store codes use "_" between parts, and they are rewritten with "-".
                            // For example, "en_US" becomes "en-US". toString() turns a null
                            // language into the text "null", which would then be saved as the
                            // code.
                            activity.lan = NewSharedPreference.getInstance()
                                .selectedNewStore!!.language.toString().replace(
                                    "_",
                                    "-"
                                )

                            // zh-TW is saved and applied as "ab" instead of being split. Later
                            // runs read "ab" back from preferences, and since it has no "-", it
                            // reaches applyLanguage whole. Both places depend on this pairing.
                            if (activity.lan == "zh-TW") {
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, "ab")
                                activity.first = "ab"
                            } else {
                                // The code is saved before it is split, so it is kept even when
                                // the split below throws.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.languageCode, activity.lan!!)
                                // For example, "en-US" gives first = "en" and second = "US", and a
                                // third part such as "en-US-x" is ignored. A code with no "-",
                                // such as "fr", has no index 1. The IndexOutOfBoundsException goes
                                // to the catch, which uses the whole code.
                                activity.first = activity.lan!!.split("-")[0]
                                activity.second = activity.lan!!.split("-")[1]
                            }
                        } catch (ex: Exception) {
                            // Only single-part codes land here, and the whole code stands in for
                            // the language part.
                            activity.first = activity.lan
                        }
                        // Only the part before the first "-" is passed on. second is filled in but
                        // is not used in this function.
                        activity.applyLanguage(activity, activity.first!!)

                    } else {
                        try {
                            // This is the saved code, for example "en-US", or the "ab" stored for
                            // zh-TW. "ab" has no "-", so it is applied whole through the catch.
                            activity.lan = NewSharedPreference.getInstance()
                                .getString(Constants.languageCode)
                            // This uses the same split as the first-run branch: "pt-BR" gives "pt"
                            // and "BR".
                            activity.first = activity.lan!!.split("-")[0]
                            activity.second = activity.lan!!.split("-")[1]
                        } catch (ex: Exception) {
                            activity.first = activity.lan
                        }
                        activity.applyLanguage(activity, activity.first!!)

                    }
                } else {
                    try {
                        // Here language support is off or its status is not 1. The saved code is
                        // used as it is, and the store default is never written, so with nothing
                        // saved the code stays empty.
                        activity.lan = NewSharedPreference.getInstance()
                            .getString(Constants.languageCode)
                        activity.first = activity.lan!!.split("-")[0]
                        activity.second = activity.lan!!.split("-")[1]
                    } catch (ex: Exception) {
                        // When the saved code is empty, "".split("-") gives a single empty part,
                        // so index 1 throws and first becomes "". That empty string is what
                        // applyLanguage receives.
                        activity.first = activity.lan
                    }
                    // A null lan leaves first null. The !! then throws to the outer catch, and no
                    // language is applied.
                    activity.applyLanguage(activity, activity.first!!)

                }
            } catch (ex: Exception) {
            }



            // This section picks one base URL for all endpoints and writes each endpoint's full
            // URL under its Constants key. An endpoint whose route does not qualify is not
            // written, so its key keeps the URL from an earlier call; nothing is cleared. Any
            // exception silently ends the rest of the section, including the endpoints after it.
            try {


                // toString() turns a null status into "null", which never equals "1". A null base
                // URL becomes "null", which passes the != "" test below.
                val apiV2Status =
                    response.api_v2_status.toString()
                val apiV1Status =
                    response.api_v1_status.toString()
                val apiV2BaseURl =
                    response.api_v2_baseurl.toString()
                val apiV1BaseURl =
                    response.api_v1_baseurl.toString()
                // This logs at error level on every call, whatever the value is.
                Log.e("apiV2Status", apiV2Status)
                // The v2 base is used only when the v2 status string is exactly "1" and the v2 URL
                // is non-empty; otherwise the v1 branch is tried. A status that renders as "1.0"
                // does not count.
                if (apiV2Status == "1" && apiV2BaseURl != "") {


                    // For each endpoint, the v2 route wins when its own status is 1 and its route
                    // is non-empty. A "/" is always inserted between base and route: base "x" with
                    // route "y" gives "x/y", and a base ending in "/" gives "x//y".
                    if (response.api_version_info.api_ams_wc_login.v2_status == 1
                        && response.api_version_info.api_ams_wc_login.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getLoginApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_login.v2_route
                            )
                    } else {
                        // When the v2 route does not qualify, the v1 route is taken if its status
                        // is 1 and it is non-empty. In this branch it is still joined to
                        // apiV2BaseURl, not apiV1BaseURl, and the same holds for every endpoint up
                        // to the v1 branch below.
                        if (response.api_version_info.api_ams_wc_login.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getLoginApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_login.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_register.v2_status == 1
                        && response.api_version_info.api_ams_wc_register.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getRegisterApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_register.v2_route
                            )

                    } else {
                        if (response.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getRegisterApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_register.v1_route
                                    )
                            }
                        }

                    }

                    if (response.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_async_dashboard.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.dashBoardApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.dashBoardApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_countries.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_countries.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCountryApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_countries.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCountryApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_countries.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_payment_gateways.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getPaymentGateWayApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_payment_gateways.v2_route

                            )

                    } else {
                        if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPaymentGateWayApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_payment_gateways.v1_route

                                    )
                            }
                        }

                    }



                    if (response.api_version_info.api_ams_wc_get_all_settings.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_all_settings.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerSettingApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_settings.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSettingApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_settings.v1_route

                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getApplicableShippingApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getApplicableShippingApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                                    )
                            }
                        }
                    }



                    if (response.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getVerifyCartItemApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyCartItemApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                                    )
                            }
                        }
                    }




                    if (response.api_version_info.api_ams_wc_get_order_details.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_order_details.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getOrderDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_order_details.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getOrderDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_order_details.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_create_guest_order.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCreateGuestOrderApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateGuestOrderApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_post_create_order.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_create_order.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCreateOrderApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_order.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateOrderApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_order.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_orders.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_orders.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getMyOrderApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_orders.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getMyOrderApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_orders.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_coupon.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_coupon.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.couponApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_coupon.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.couponApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_coupon.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_menu.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_menu.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerSideMenuApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_menu.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_menu.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_menu.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_all_categories.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_all_categories.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerGetAllCategoryApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_categories.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerGetAllCategoryApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_categories.v1_route
                                    )
                            }
                        }

                    }

                    if (response.api_version_info.api_ams_wc_get_blogs.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_blogs.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getBlogsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_blogs.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_blogs.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getBlogsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_blogs.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_pages.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pages.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getPagesApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPagesApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route
                                    )
                            }
                        }
                    }

                    // The pages route is written a second time, under customerSideMenuPagesApi, by
                    // the same rule. Both keys get the same URL whenever this point is reached.
                    if (response.api_version_info.api_ams_wc_get_pages.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pages.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerSideMenuPagesApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuPagesApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getAllBlogCategoryApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getAllBlogCategoryApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pr_settings.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerRewardsSettingApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_settings.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerRewardsSettingApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_settings.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getEffectiveDiscountApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getEffectiveDiscountApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_custom_posts.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomPostApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_posts.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_posts.v1_route
                                    )
                            }
                        }
                    }



                    if (response.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_custom_post_details.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomPostDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_verify_user.v2_status == 1
                        && response.api_version_info.api_ams_wc_verify_user.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getVerifyUserApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_verify_user.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_verify_user.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyUserApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_verify_user.v1_route

                                    )
                            }
                        }
                    }
                    if (response.api_version_info.api_ams_wc_get_user_profile.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_user_profile.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserProfileApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }
                    }



                    // The user profile route is stored again, under getUserProfileDetailsApi. It
                    // follows the same rule as getUserProfileApi above, so both keys hold the same
                    // URL.
                    if (response.api_version_info.api_ams_wc_get_user_profile.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_user_profile.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserProfileDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserAuthApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserAuthApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getUserChangePasswordApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                            )

                    } else {
                        if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserChangePasswordApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                                    )
                            }
                        }

                    }


                    if (response.api_version_info.api_ams_wc_get_logout.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_logout.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.logoutApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_logout.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.logoutApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_logout.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_checkout_fields.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCheckOutFieldApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_checkout_fields.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCheckOutFieldApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_checkout_fields.v1_route

                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != ""
                    ) {

                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.customerForgetPasswordApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerForgetPasswordApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route

                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_products.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_products.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_products.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_products.v1_route
                                    )
                            }
                        }
                    }

                    if (response.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_reviews.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductReviewApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route

                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_search_products.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_search_products.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerSearchProductApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_search_products.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSearchProductApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_search_products.v1_route
                                    )
                            }
                        }
                    }



                    if (response.api_version_info.api_ams_wc_get_product_details.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_details.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerDetailsApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_details.v2_route
                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerDetailsApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_details.v1_route
                                    )
                            }
                        }
                    }


                    // The product reviews route is stored again, under getCustomerReviewApi. It
                    // follows the same rule as getCustomerProductReviewApi, so both keys hold the
                    // same URL.
                    if (response.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_reviews.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerReviewApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerReviewApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route

                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1
                        && response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductReviewStarRating,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewStarRating,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route

                                    )
                            }
                        }
                    }


                    if (response.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1
                        && response.api_version_info.api_ams_wc_post_product_reviews.v2_route != ""
                    ) {
                        NewSharedPreference.getInstance()
                            .putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_product_reviews.v2_route

                            )
                    } else {
                        if (response.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductSubmitReviewApi,
                                        apiV2BaseURl + "/" + response.api_version_info.api_ams_wc_post_product_reviews.v1_route

                                    )
                            }
                        }
                    }

                } else {

                    // In the v1 branch, only v1 statuses and routes are checked, and each is
                    // joined to apiV1BaseURl; v2 routes are ignored here. When neither base
                    // qualifies, no endpoint key is written in this call.
                    if (apiV1Status == "1" && apiV1BaseURl != "") {

                        // This branch has the same keys and order as the v2 branch. All URLs
                        // written by one call share a single base, either apiV2BaseURl or
                        // apiV1BaseURl.
                        if (response.api_version_info.api_ams_wc_login.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getLoginApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_login.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getRegisterApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_register.v1_route
                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.dashBoardApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCountryApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_countries.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPaymentGateWayApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_payment_gateways.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSettingApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_settings.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getApplicableShippingApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route

                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyCartItemApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_verify_cart_items.v1_route

                                    )

                            }
                        }



                        if (response.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getOrderDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_order_details.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateGuestOrderApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_guest_order.v1_route

                                    )
                            }
                        }




                        if (response.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCreateOrderApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_create_order.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getMyOrderApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_orders.v1_route

                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.couponApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_coupon.v1_route
                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_menu.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_menu.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerGetAllCategoryApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_categories.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_blogs.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getBlogsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_blogs.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getPagesApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route

                                    )
                            }
                        }
                        // The pages route is stored again, under customerSideMenuPagesApi, as in
                        // the v2 branch.
                        if (response.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pages.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerSideMenuPagesApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pages.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getAllBlogCategoryApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_all_blog_categories.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerRewardsSettingApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_settings.v1_route

                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getEffectiveDiscountApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_posts.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomPostDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_custom_post_details.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_verify_user.v1_route != "") {

                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getVerifyUserApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_verify_user.v1_route

                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }



                        // The user profile route is stored again, under getUserProfileDetailsApi,
                        // as in the v2 branch.
                        if (response.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserProfileDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_profile.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserAuthApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getUserChangePasswordApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                                    )
                            }
                        }
                        if (response.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.logoutApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_logout.v1_route
                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCheckOutFieldApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.customerForgetPasswordApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_products.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerSearchProductApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_search_products.v1_route)
                            }
                        }

                        if (response.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerDetailsApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_details.v1_route
                                    )
                            }

                        }

                        // The product reviews route is stored again, under getCustomerReviewApi,
                        // as in the v2 branch.
                        if (response.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerReviewApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews.v1_route
                                    )
                            }
                        }


                        if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductReviewStarRating,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                                    )
                            }
                        }

                        if (response.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (response.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance()
                                    .putString(
                                        Constants.getCustomerProductSubmitReviewApi,
                                        apiV1BaseURl + "/" + response.api_version_info.api_ams_wc_post_product_reviews.v1_route
                                    )
                            }
                        }


                    }
                }

            } catch (ex: Exception) {
            }
        }
    }


}
