/*
 * Roots the store configuration: theme styling and settings, the API base URLs with their on/off
 * states, a per-endpoint route table, the asset directory, and locale and currency data. Versioned
 * data comes in matching v1/v2 pairs at two levels. Store-wide, there is a status and a base URL
 * per version. Per endpoint, ApiVersionInfo holds an ApiRoute with a v1 and a v2 route, each with
 * its own status.
 */
package com.altatia.app176177.Mvvm.model.response.PortalResponseModel;

import java.util.List;

/**
 * The store's settings from GET default. The store models are Java: callers reach the same fields
 * both as properties and through Java getters, and nullability is left to the callers.
 */
public class DataStore {
    public Theme theme;
    public String service_type;
    public String store_authorization;
    /**
     * Store-wide statuses are String here while each ApiRoute's are Integer, so a check must treat
     * each in its own type.
     */
    public String api_v1_status;
    public String api_v2_status;
    public String api_v1_baseurl;
    public String api_v2_baseurl;
    public ApiVersionInfo api_version_info;
    public String aws_url;
    public AwsDirectory aws_directory;
    public String currency_symbol;
    public String language;
    public String date_format;
    public String site_url;
    public List<Plugin> active_plugins;
    public List<PostType> post_types;

    public Theme getTheme() { return theme; }
    public String getService_type() { return service_type; }

    public static class ApiVersionInfo {
        /**
         * One ApiRoute per endpoint; any of them is null when the JSON omits it.
         */
        public ApiRoute api_ams_wc_login, api_ams_wc_register, api_ams_wc_get_async_dashboard, api_ams_wc_get_countries,
                api_ams_wc_get_payment_gateways, api_ams_wc_get_all_settings, api_ams_wc_get_applicable_shipping_method,
                api_ams_wc_post_verify_cart_items, api_ams_wc_get_order_details, api_ams_wc_post_create_guest_order,
                api_ams_wc_post_create_order, api_ams_wc_get_orders, api_ams_wc_get_coupon, api_ams_wc_get_menu,
                api_ams_wc_get_all_categories, api_ams_wc_get_blogs, api_ams_wc_get_pages, api_ams_wc_get_all_blog_categories,
                api_ams_wc_get_pr_settings, api_ams_wc_get_pr_effective_discount, api_ams_wc_get_custom_posts,
                api_ams_wc_get_custom_post_details, api_ams_wc_verify_user, api_ams_wc_get_user_profile,
                api_ams_wc_get_user_auth_cookies, api_ams_wc_post_user_profile_change_password, api_ams_wc_get_logout,
                api_ams_wc_get_checkout_fields, api_ams_wc_post_send_password_reset_link, api_ams_wc_get_products,
                api_ams_wc_get_product_reviews, api_ams_wc_get_search_products, api_ams_wc_get_product_details,
                api_ams_wc_get_product_reviews_star_ratings, api_ams_wc_post_product_reviews;
    }

    public static class ApiRoute {
        /**
         * Boxed Integer, so a missing status stays null instead of becoming 0.
         */
        public Integer v1_status, v2_status;
        public String v1_route, v2_route;
    }

    /**
     * The asset directory nests down to single strings, as in
     * aws_directory.loginRegister.loginLogo.logo, and every step of that path may be null.
     */
    public static class AwsDirectory {
        public Icons icons;
        public LoginRegister loginRegister;
    }

    public static class Icons {
        public String light, regular, bold;
    }

    public static class LoginRegister {
        public LoginBackground loginBackground;
        public LoginLogo loginLogo;
    }

    public static class LoginBackground {
        public String background;
    }

    public static class LoginLogo {
        public String logo;
    }

    public static class Plugin {
        public String name;
    }

    /**
     * A post type's REST base and the taxonomies attached to it.
     */
    public static class PostType {
        public List<String> taxonomies;
        public String rest_base;
    }
}
