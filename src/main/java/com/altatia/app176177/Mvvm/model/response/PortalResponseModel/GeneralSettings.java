/*
 * Sign-in, guest, social-login, registration and sharing switches as nullable integers, plus the
 * terms and share URLs.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

public class GeneralSettings {
    public Integer is_login_first_screen, guest_browsing_allowed_bool, social_login_fb_allowed_bool,
            social_login_google_allowed_bool, user_registration_allowed_bool, disable_login_signup_module,
            app_share_allowed_bool;
    public String website_terms_conditions_page_url, app_share_url;

    public Integer getDisable_login_signup_module() { return disable_login_signup_module; }
}
