/*
 * Groups the theme's parts: base style, app settings, dashboard and login screen options, paid
 * add-ons and ad placements. Flags are nullable Integers and colours or images are plain strings
 * throughout, so a missing value shows up as null. Add-ons share one shape, a status plus optional
 * data. ConsentFormFeature carries form text, SupportModules a list of modules with their own
 * status and script, and Feature only the status.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

import java.util.List;

public class Theme {
    public BaseStyle base_style;
    public AppSettings app_settings;
    public DashboardScreen dashboard_screen;
    public LoginSignupScreen loginsignup_screen;
    public SubscriptionAddOns subscription_add_ons;
    public AppMonetization app_monetization;

    public BaseStyle getBase_style() { return base_style; }
    public AppSettings getApp_settings() { return app_settings; }
    public DashboardScreen getDashboard_screen() { return dashboard_screen; }
    public SubscriptionAddOns getSubscription_add_ons() { return subscription_add_ons; }

    public static class DashboardScreen {
        public Integer is_enable_header, is_enable_posts_search, is_enable_products_search;

        /**
         * These getters return the boxed Integer. In Kotlin a comparison such as == 1 is
         * null-safe, while unboxing a null one in Java throws.
         */
        public Integer is_enable_header() { return is_enable_header; }
        public Integer is_enable_posts_search() { return is_enable_posts_search; }
        public Integer is_enable_products_search() { return is_enable_products_search; }
    }

    public static class LoginSignupScreen {
        /**
         * Colours, opacity and image references are kept as strings, so any parsing is the
         * reader's.
         */
        public String login_screen_button_text_color, login_screen_button_color, login_screen_primary_color,
                login_screen_secondary_color, login_screen_bg_color, login_screen_bg_image, app_id, user_id,
                opacity_color, opacity_percent, login_screen_app_logo_image, login_screen_app_logo_text,
                login_screen_app_logo_text_color;
    }

    public static class SubscriptionAddOns {
        public ConsentFormFeature consent_form_feature;
        /**
         * Both add-ons use Feature, which holds only a status.
         */
        public Feature language_support_feature, white_label_feature;
        public SupportModules customer_support_modules;

        public Feature getWhite_label_feature() { return white_label_feature; }
    }

    public static class Feature {
        public Integer status;

        public Integer getStatus() { return status; }
    }

    public static class ConsentFormFeature {
        public Integer status;
        public ConsentForm data;
    }

    public static class ConsentForm {
        public String form_title, form_description;
    }

    public static class SupportModules {
        public Integer status;
        public List<SupportModule> data;
    }

    public static class SupportModule {
        public Integer module_status;
        public String module;
        /**
         * The module's script is carried as given, next to its own module_status.
         */
        public ModuleData module_data;
    }

    public static class ModuleData {
        public String module_script;
    }

    public static class AppMonetization {
        public AndroidAds android;
    }

    /**
     * Each page has its own toggle and its own ad list. The two are separate fields, so a list can
     * be present while its toggle is 0 or null.
     */
    public static class AndroidAds {
        public Integer dashboard_page_toggle, page_lists_toggle, blog_categories_page_toggle, blog_lists_page_toggle,
                product_categories_page_toggle;
        public List<Ad> dashboard_page_ads, page_lists_ads, blog_categories_page_ads, blog_lists_page_ads,
                product_categories_page_ads;
    }

    public static class Ad {
        /**
         * An ad's place on the page and its unit id, both as strings.
         */
        public String ad_position, ad_unit_id;
    }
}
